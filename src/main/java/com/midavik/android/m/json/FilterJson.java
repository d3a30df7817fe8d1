/*
 * Reads a filter response into the shared status fields, a version string and one FilterBean per
 * entry of the "data" array.
 */
package com.midavik.android.m.json;

import com.midavik.android.m.bean.FilterBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FilterJson implements Serializable {
	
	/**
	 * json must not be null; without a "data" array the list stays as it is.
	 */
	public void parseJson(JSONObject json) {
		commonJson = new CommonJson();
		commonJson.parseJson(json);
		version=json.optString("version");
		
		// The array is looked up again on each pass, and a non-object entry reaches
		// FilterBean.parseJson as null; entries are appended, so a second call adds to earlier
		// ones.
		for ( int i = 0; json.optJSONArray("data") != null && i < json.optJSONArray("data").length(); i++ ) {
			FilterBean filterBean = new FilterBean();
			filterBean.parseJson(json.optJSONArray("data").optJSONObject(i));
			filterList.add(filterBean);
		}
	}
	

	/**
	 * 基础属性
	 */
	public CommonJson commonJson;
	public String version;
	public List<FilterBean> filterList = new ArrayList<FilterBean>();
	private static final long serialVersionUID = -7473736368801915621L;
}
