/*
 * Parses the skill list reply into three parts. The status fields go into a separate CommonJson
 * and the version string is kept. The data array is mapped by fastjson to SkillBeanModel objects,
 * then converted into the dbmodel SkillBean type, which is a different class from this package's
 * SkillBean.
 */
package com.midavik.android.m.bean;

import com.alibaba.fastjson.JSON;
import com.midavik.android.m.json.CommonJson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 
 * 描述: 专业技能
 */
public class SkillJson implements Serializable {
	
	/**
	 * 专业信息版本号
	 */
	public String version;
	
	/**
	 * 职位专业标签信息
	 */
	public List<com.midavik.android.common.dbmodel.SkillBean> newSkillList = new ArrayList<>();
	/**
	 * 公共基础JSON信息
	 */
	public CommonJson commonJson;
	
	/**
	 * 外部调用初始化解析
	 * @param jsonObject
	 */
	public void parseJson(JSONObject jsonObject){
		if (jsonObject != null) {			
			//公共部分
			commonJson = new CommonJson();
			commonJson.parseJson(jsonObject);
			
			version = jsonObject.optString("version");
			String dataString = jsonObject.optString("data");
			List<SkillBeanModel> listModel = JSON.parseArray(dataString, SkillBeanModel.class);
			// If parseArray returns null, newSkillList keeps its previous contents, which are
			// empty on a new object.
			if (listModel != null) {
				newSkillList = SkillBeanModel.convertToSkillBean(listModel);
			}
		}
	}
}
