/*
 * Copies one job record from a JSON object into public fields, mostly as strings.
 */
package com.midavik.android.m.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class DeliverSuccessBean implements Serializable{
	public String comAuditFlag;              //公司认证标志
	public String buid;
	public String comId;
	public String degree;                    //学历要求
	public String experience;                //经验要求
	public String id;              //职位ID
	public String jobName;                   //职位名称
	public int medal;                      //是否为特色职位
	public String name;                      //公司名字
	public String refTime;                   //刷新时间
	public String salary;         			  //薪资
	public String workplaceList;
	public String recommendExt;

	/**
	 * Unlike most parsers here there is no null check, so obj must not be null; missing keys give
	 * empty strings, and medal gives 0.
	 */
	public void parseJson(JSONObject obj) {
		comAuditFlag=obj.optString("comAuditFlag");
		buid=obj.optString("buid");
		comId=obj.optString("comId");
		degree=obj.optString("degree");
		experience=obj.optString("experience");
		id=obj.optString("id");
		jobName=obj.optString("jobName");
		medal=obj.optInt("medal");
		name=obj.optString("name");
		// The refresh time arrives under the short key rt.
		refTime=obj.optString("rt");
		salary=obj.optString("salary");

		// Kept as raw text; no list is built from it here.
		workplaceList=obj.optString("workplaceList");
		recommendExt=obj.optString("recommendExt");
	}
}
