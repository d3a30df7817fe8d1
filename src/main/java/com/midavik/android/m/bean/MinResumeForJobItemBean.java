/*
 * Holds the five ids comid, cvid, expid, jobid and eduid, copied as strings by parseJson. A null
 * object leaves them null, and absent keys give empty strings.
 */
package com.midavik.android.m.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 职位列表，马上申请中 创建简历时，若始化的中信息（例如：公司、职位等信息），需要对应的json数组
 */
public class MinResumeForJobItemBean implements Serializable {
	
	public String comid;//公司id
	public String cvid;//简历id
	public String expid;//经验id
	public String jobid;//职位ID
	public String eduid;//教育ID
	
	public void parseJson(JSONObject job) {
		if(job != null) {
			comid = job.optString("comid");
			cvid = job.optString("cvid");
			expid = job.optString("expid");
			jobid = job.optString("jobid");
			eduid = job.optString("eduid");
		}
	}
}
