/*
 * Holds one saved-job entry copied by parseJson from a JSON object. Every value is kept as a
 * string, including addtime, which is stored as the raw text of its value rather than formatted
 * like the dates in the message beans. Absent keys become empty strings.
 */
package com.midavik.android.m.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 我的  收藏职位bean
 */
public class MineCollectBean implements Serializable {

	private static final long serialVersionUID = -1503756899741461950L;
	public String addtime;//时间long
	public String comId;//公司id
	public String comName;//公司名称
	public String id;//收藏表id
	public String jobId;//职位id
	public String jobName;//职位名称
	public String salarySpan;//薪资范围
	public String workPlaces;//工作地点


	public void parseJson(JSONObject json) {
		if (json != null) {

			addtime = json.optString("addtime");
			comId = json.optString("comId");
			comName = json.optString("comName");
			id = json.optString("id");
			jobId = json.optString("jobId");

			jobName = json.optString("jobName");
			salarySpan = json.optString("salarySpan");
			workPlaces = json.optString("workPlaces");
		}
	}
}
