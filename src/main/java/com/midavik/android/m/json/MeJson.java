/*
 * Reads a response's status fields and parses its "data" object into the MeBean that exists from
 * construction.
 */
package com.midavik.android.m.json;

import com.midavik.android.m.bean.MeBean;

import java.io.Serializable;

import org.json.JSONObject;

public class MeJson implements Serializable{
	public void parseJson(JSONObject json) {				
		if ( json != null ) {
			commonJson = new CommonJson();
			commonJson.parseJson(json);
			// Receives null when "data" is absent.
			this.meBean.parseJson(json.optJSONObject("data"));
		}
	}

	/**
	 * 基础属性
	 */
	public CommonJson commonJson;
	public MeBean meBean = new MeBean();
}
