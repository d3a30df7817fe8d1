/*
 * Holds four profile strings read from JSON by parseJson. A null object leaves them unchanged, and
 * absent keys become empty strings.
 */
package com.midavik.android.m.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class MeBean implements Serializable{
	/**
	 * 我当中用到的bean
	 */
	public String photo;//头像
	public String name;//名称
	public String gender;//性别
	public String cvCount;//简历数目

	public void parseJson(JSONObject job) {

		if(job != null) {
			gender = job.optString("gender");
			cvCount = job.optString("cvCount");
			name = job.optString("name");
			photo = job.optString("photo");
		}
	}
}
