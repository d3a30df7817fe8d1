/*
 * Holds a response's status fields and its "data" object as a FindBean, either parsed from JSON or
 * copied from another FindJson.
 */
package com.midavik.android.m.json;

import com.midavik.android.m.bean.FindBean;

import java.io.Serializable;

import org.json.JSONObject;

public class FindJson implements Serializable{

	public void parseJson(JSONObject json) {
				
		if ( json != null ) {
			commonJson = new CommonJson();
			commonJson.parseJson(json);
			
			JSONObject serviceJson = json.optJSONObject("data");
			if ( serviceJson != null ) {
				this.data = new FindBean();
				
				this.data.parseJson(serviceJson);
			}
			
		}
		
	}
	
	public void copy(FindJson json) {
		commonJson = new CommonJson();
		commonJson.copy(json.commonJson);
	
		// copy replaces both fields with new objects even when the source's data is null, leaving
		// that case to FindBean.copy; the source itself must not be null.
		this.data = new FindBean();
		
		this.data.copy(json.data);
	}

	/**
	 * 基础属性
	 */
	public CommonJson commonJson;
	public FindBean data;
	private static final long serialVersionUID = -2699233090281811815L;
}
