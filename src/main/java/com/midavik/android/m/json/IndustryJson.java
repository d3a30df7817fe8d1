/*
 * Reads a response into the status fields, a version string and one IndustryBean per entry of the
 * "data" array, appended to industryList.
 */
package com.midavik.android.m.json;

import com.midavik.android.m.bean.IndustryBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IndustryJson implements Serializable {
	
	public void parseJson(JSONObject json) {
		
		if ( json != null ) {
			this.commonBean = new CommonJson();
			this.commonBean.parseJson(json);
			
			version=json.optString("version");
			
			JSONArray title = json.optJSONArray("data");
			if ( title != null ) {
				
				for ( int i = 0; i < title.length(); i++ ) {
					IndustryBean location = new IndustryBean();
					// Every position yields a bean, so a non-object entry is passed to
					// IndustryBean.parseJson as null instead of being skipped.
					location.parseJson(title.optJSONObject(i));
					this.industryList.add(location);
				}
			}
		}
		
	}
	
	public CommonJson commonBean;
	public String version;
	public List<IndustryBean> industryList = new ArrayList<IndustryBean>();
	private static final long serialVersionUID = 7851493081823758383L;
}
