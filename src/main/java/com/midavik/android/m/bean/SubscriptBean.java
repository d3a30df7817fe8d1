/*
 * Holds one job posting as read from a server JSON object: job and company details, certification
 * icons, a chat flag, and the recruiter's name, title and photo.
 */
package com.midavik.android.m.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class SubscriptBean implements Serializable{
	/**
	 * 公司信息最后一次刷新时间
	 */
	public String autoRefTime;
	
	/**
	 * comAuditFlag	公司认证	0未认证 1认证 2审核
	 */
	public String comAuditFlag;
	
	/**
	 * 公司id
	 */
	public String comId;

	/**
	 * 学历
	 */
	public String degree;
	/**
	 * 工作年限
	 */
	public String experience;

	/**
	 * 职位id
	 */
	public String id;

	/**
	 * 职位名称
	 */
	public String jobName;


	/**
	 * 获取勋章
	 */
	public int medal;
	/**
	 * 公司名称
	 */
	public String name;
	/**
	 * 内容更新时间
	 */
	public long refTime;
	/**
	 * 薪资
	 */
	public String salary;
	/**
	 * 工作地点
	 */
	public String workplaceList;

	/**
	 * specialIconUrl	认证图片	所需大图标：60*60
	 */
	public String specialIconUrl;

	/**
	 * specialIconUrlMiddle   所需中图标：30*30
	 */
	public String specialIconUrlMiddle;
	/**
	 * 是否沟通过
	 */
	public boolean talkFlag;
	
	/**
	 * 招聘者职位
	 */
	public String bposition;
	
	/**
	 * 招聘者昵称
	 */
	public String bnickname;
	/**
	 * 招聘者头像
	 */
	public String bphoto;
	/**
	 * 发送消息内容
	 */
	public String recommendExt;
	
	
	
	/**
	 * Every key is read with an opt method, so a missing key never throws. Missing strings become
	 * empty, medal and refTime become 0, and talkFlag becomes false. A null object leaves all
	 * fields as they were.
	 */
	public void parseJson(JSONObject jsonObject){
		if (jsonObject != null) {
			autoRefTime = jsonObject.optString("autoRefTime");
			comAuditFlag = jsonObject.optString("comAuditFlag");
			comId = jsonObject.optString("comId");
			degree = jsonObject.optString("degree");
			experience = jsonObject.optString("experience");
			id = jsonObject.optString("id");
			jobName = jsonObject.optString("jobName");
			// medal is read as an int here, while SearchResultBean keeps the same key as a string.
			medal = jsonObject.optInt("medal");
			name = jsonObject.optString("name");
			// refTime is a long number, while autoRefTime is kept as the raw string from the JSON.
			refTime = jsonObject.optLong("refTime");
			salary = jsonObject.optString("salary");
			workplaceList = jsonObject.optString("workplaceList");
			specialIconUrl = jsonObject.optString("specialIconUrl");
			specialIconUrlMiddle = jsonObject.optString("specialIconUrlMiddle");
			talkFlag = jsonObject.optBoolean("talkFlag");
			bposition = jsonObject.optString("bposition");
			bnickname = jsonObject.optString("bnickname");
			bphoto = jsonObject.optString("bphoto");
			recommendExt = jsonObject.optString("recommendExt");
		}
	}
}
