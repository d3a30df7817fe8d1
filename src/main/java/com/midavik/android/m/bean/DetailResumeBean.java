/*
 * Holds one resume's summary flags, id and title, filled from a JSON object by parseJson.
 */
package com.midavik.android.m.bean;

import java.io.Serializable;

import org.json.JSONObject;

//简历相关
public class DetailResumeBean implements Serializable {

	private static final long serialVersionUID = -8350651233360647090L;
	public String attached;
	public String completed;
	public String cvstate;
	public String isdefault;
	public String resumeid;
	public String title; //简历标题

	/**
	 * A null object leaves every field null; missing keys become empty strings.
	 */
	public void parseJson(JSONObject obj) {
		if (obj != null) {
			attached = obj.optString("attached");
			completed = obj.optString("completed");
			cvstate=obj.optString("cvstate");
			isdefault=obj.optString("isdefault");
			resumeid=obj.optString("resumeid");
			title=obj.optString("title");
		}
	}
}
