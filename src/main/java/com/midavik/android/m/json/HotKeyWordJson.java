/*
 * Reads a response into the status fields, a version string and one HotKeyWordBean per entry of
 * the "data" array.
 */
package com.midavik.android.m.json;

import com.midavik.android.m.bean.HotKeyWordBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HotKeyWordJson implements Serializable {

	public void parseJson(JSONObject json) {
				
		if ( json != null ) {
			commonBean = new CommonJson();
			commonBean.parseJson(json);
			version=json.optString("version");
			// The loop ends at once when "data" is missing or not an array; items are appended to
			// hotKeyWordList without clearing it, so repeated calls accumulate.
			for ( int i = 0; json.optJSONArray("data") != null && i < json.optJSONArray("data").length(); i++ ){
				HotKeyWordBean hotKeyWordBean=new HotKeyWordBean();
				hotKeyWordBean.parseJson(json.optJSONArray("data").optJSONObject(i));
				hotKeyWordList.add(hotKeyWordBean);
			}
		}
	}

	/**
	 * 基础属性
	 */
	public CommonJson commonBean;
	public String version;
	public List<HotKeyWordBean> hotKeyWordList = new ArrayList<HotKeyWordBean>();
	private static final long serialVersionUID = -208990852057333092L;
}
