/*
 * Parses a create-resume job-info response: the status fields go into commonJson, and when a
 * "data" object is present, a MinResumeForJobItemBean is filled from it. parseJson and okParseJson
 * run the same steps, but only parseJson returns this for OnParseJson. isNoData always returns
 * false, so callers never treat this response as empty.
 */
package com.midavik.android.m.json;

import com.midavik.android.m.bean.MinResumeForJobItemBean;
import com.midavik.android.m.listener.OnParseJson;

import java.io.Serializable;

import org.json.JSONObject;

public class CreateResumeJobInfoJson implements OnParseJson, Serializable {

	public CommonJson commonJson;

	/**
	 * Stays null when the response has no "data" object, so readers must check it before use.
	 */
	public MinResumeForJobItemBean minResumeForJobItemBean;

	@Override
	public OnParseJson parseJson(JSONObject obj) {
		if (obj != null) {
			commonJson = new CommonJson();
			commonJson.parseJson(obj);
		}
		if (obj != null) {
			JSONObject jSONObjectData  = obj.optJSONObject("data");
			if(null != jSONObjectData) {
				minResumeForJobItemBean = new MinResumeForJobItemBean();
				minResumeForJobItemBean.parseJson(jSONObjectData);
			}
		}
		return this;
	}


	public void okParseJson(JSONObject obj) {
		if (obj != null) {
			commonJson = new CommonJson();
			commonJson.parseJson(obj);
		}
		if (obj != null) {
			JSONObject jSONObjectData  = obj.optJSONObject("data");
			if(null != jSONObjectData) {
				minResumeForJobItemBean = new MinResumeForJobItemBean();
				minResumeForJobItemBean.parseJson(jSONObjectData);
			}
		}
	}

	@Override
	public boolean isNoData() {
		return false;
	}
}
