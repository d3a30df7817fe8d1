/*
 * Reads a response's status fields and parses its "data" object into a JobDetailBean.
 */
package com.midavik.android.m.json;

import com.midavik.android.m.bean.JobDetailBean;

import java.io.Serializable;

import org.json.JSONObject;

public class JobDetailJson implements Serializable {

	public void parseJson(JSONObject json) {
				
		if ( json != null ) {
			commonJson = new CommonJson();
			commonJson.parseJson(json);
			
			// res is built whenever json is non-null, so without "data" JobDetailBean.parseJson
			// receives null.
			this.res = new JobDetailBean();
			this.res.parseJson(json.optJSONObject("data"));
		}
	}

	/**
	 * 基础属性
	 */
	public CommonJson commonJson;
	public JobDetailBean res;
	private static final long serialVersionUID = -5004046148418882350L;
}
