/*
 * Holds version strings for each locally stored data set, plus the latest and minimum app versions
 * and the download address, all filled from a Properties object by parseProperty. Each field
 * receives the property with the same key as its name, or "0" when that key is absent.
 * parseProperty returns the same instance, so it can be chained right after construction. The
 * class is Serializable with a fixed serialVersionUID, so it can be passed or stored in serialized
 * form.
 */
package com.midavik.android.common.dbmodel;

import java.io.Serializable;
import java.util.Properties;

/**
 * 数据库版本
 */
public class VersionBean implements Serializable {

	private static final long serialVersionUID = -5809782578272943999L;
	public String hotKeyWordDB;// 热门搜索词
	public String hotLocationDB;// 热门城市
	public String industryDB;// 行业
	public String positionDB;// 职位
	public String locationDB;// 所在地
	public String salaryDB;// 薪资
	public String filterDB;// 地区筛选项
	public String auth;//认证
	public String welfare;//福利
	public String size;//公司规模
	public String newIndustry;//行业新接口
	public String newPosition;//职位新接口
	public String proSkill;//专业技能
	public String level;//最小学历
	public String userAgreement;//用户协议
	public String aboutUS;//关于我们
	public String lastAppVer; //最新版本号
	public String minAppVer; //最小版本号
	public String lastAppURL; //最新版安装包下载地址
	public String newFilter;//新的筛选接口
	public String newSalary;//新的工资数据库版本
	public String bHotJob;//热门搜索职位
	public String cHotJob;//热门搜索职位
	public String question;//常见问题

	/**
	 * Overwrites every field from its matching key. With a null argument nothing is assigned and
	 * the fields keep their current values, which are null on a new instance.
	 */
	public VersionBean parseProperty(Properties versionProp){
		if (null!=versionProp){
			// The default "0" means a partial properties file yields "0", never null, for each
			// missing entry, including the non-numeric lastAppURL.
			aboutUS = versionProp.getProperty("aboutUS", "0");
			hotKeyWordDB = versionProp.getProperty("hotKeyWordDB", "0");
			hotLocationDB = versionProp.getProperty("hotLocationDB", "0");
			industryDB = versionProp.getProperty("industryDB", "0");
			lastAppURL = versionProp.getProperty("lastAppURL", "0");
			lastAppVer = versionProp.getProperty("lastAppVer", "0");
			locationDB = versionProp.getProperty("locationDB", "0");
			minAppVer = versionProp.getProperty("minAppVer", "0");
			positionDB = versionProp.getProperty("positionDB","0");
			filterDB = versionProp.getProperty("filterDB", "0");
			auth=versionProp.getProperty("auth", "0");
			welfare=versionProp.getProperty("welfare", "0");
			size=versionProp.getProperty("size", "0");
			newIndustry=versionProp.getProperty("newIndustry", "0");
			newPosition=versionProp.getProperty("newPosition", "0");
			proSkill=versionProp.getProperty("proSkill", "0");
			level=versionProp.getProperty("level", "0");
			salaryDB =versionProp.getProperty("salaryDB","0");
			userAgreement =versionProp.getProperty("userAgreement","0");
			newFilter = versionProp.getProperty("newFilter","0");
			newSalary = versionProp.getProperty("newSalary","0");
			bHotJob = versionProp.getProperty("bHotJob","0");
			cHotJob = versionProp.getProperty("cHotJob","0");
			question = versionProp.getProperty("question","0");
		}
		return this;
	}


}
