/*
 * Reads a response into the status fields, a version string and one LocationBean per entry of the
 * "data" array.
 */
package com.midavik.android.m.json;

import com.midavik.android.m.bean.LocationBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationJson implements Serializable {
	
	public void parseJson(JSONObject json) {

		if ( json != null ) {
			commonBean = new CommonJson();
			commonBean.parseJson(json);
			
			JSONArray locations = json.optJSONArray("data");
			version=json.optString("version");
			if ( locations != null ) {
				
				for ( int i = 0; i < locations.length(); i++ ) {
					LocationBean location = new LocationBean();
					// Non-object entries reach LocationBean.parseJson as null; beans are appended
					// without clearing locationList, so parsing the same response twice doubles
					// the entries.
					location.parseJson(locations.optJSONObject(i));
					this.locationList.add(location);
				}
			}
		}
		
	}
	
	public CommonJson commonBean;
	public String version;
	public List<LocationBean> locationList = new ArrayList<LocationBean>();
	private static final long serialVersionUID = 7085695502676008463L;
}
