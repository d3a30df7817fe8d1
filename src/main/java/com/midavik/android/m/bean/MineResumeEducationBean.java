/*
 * Holds one education row parsed from JSON; MineResumeBean fills its education list with these.
 */
package com.midavik.android.m.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 我的 - 教育 bean
 */
public class MineResumeEducationBean implements Serializable {

	public long addTime;
	public long end;//结束时间
	public long start;//开始时间
	public int degreeId;//学历
	public String college;//学校
	public String cvid;//简历id
	public String id;//id
	public String major;//专业
	public String description;//校园经历

	/**
	 * json must be non-null, because there is no guard before the optX calls.
	 */
	public void parseJson(JSONObject json) {
		addTime = json.optLong("addTime");
		end = json.optLong("end");
		// start defaults to Long.MIN_VALUE, not 0, so an absent start can be told apart from an
		// epoch-zero date. end still defaults to 0.
		start = json.optLong("start", Long.MIN_VALUE);
		degreeId = json.optInt("degreeId");
		college = json.optString("college");
		cvid = json.optString("cvid");
		id = json.optString("id");
		major = json.optString("major");
		description = json.optString("description");
	}
}
