/*
 * Reads a response into the status fields, a version string and a list of HotLocationBean built
 * from the "data" array.
 */
package com.midavik.android.m.json;

import com.midavik.android.m.bean.HotLocationBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotLocationJson implements Serializable {
	
	public void parseJson(JSONObject json) {

		if ( json != null ) {
			this.commonBean = new CommonJson();
			this.commonBean.parseJson(json);
			version=json.optString("version");
			JSONArray locations = json.optJSONArray("data");
			if ( locations != null ) {
				
				for ( int i = 0; i < locations.length(); i++ ) {
					HotLocationBean location = new HotLocationBean();
					JSONObject locationJson=locations.optJSONObject(i);
					// Entries that are not JSON objects are skipped rather than parsed, so a data
					// array holding an object, a number and an object adds two beans to the list.
					if ( locationJson != null ) {
						location.parseJson(locationJson);						
						this.hotLocationList.add(location);
					}
				}
			}
		}
	}
	
	public CommonJson commonBean;
	public String version;
	public List<HotLocationBean> hotLocationList = new ArrayList<HotLocationBean>();
	private static final long serialVersionUID = 108764415737863426L;
}
