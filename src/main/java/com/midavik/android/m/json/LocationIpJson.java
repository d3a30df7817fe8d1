/*
 * Reads a response's status fields and the "local" object nested under "data" into a
 * LocationIpBean.
 */
package com.midavik.android.m.json;

import com.midavik.android.m.bean.LocationIpBean;

import java.io.Serializable;

import org.json.JSONObject;

public class LocationIpJson implements Serializable {
	
	public void parseJson(JSONObject json) {

		if ( json != null ) {
			this.commonBean = new CommonJson();
			this.commonBean.parseJson(json);
			// The bean is created whenever json is non-null, so it stays empty but non-null when
			// "data" or its "local" object is missing.
			this.locationIpBean=new LocationIpBean();
			if ( json.optJSONObject("data") != null ) {
				JSONObject location = json.optJSONObject("data");

				if ( location != null ) {
					JSONObject local = location.optJSONObject("local");
					if ( local != null ) {
						locationIpBean.parseJson(local);
					}
				}
			}
		}
	}
	
	public CommonJson commonBean;
	public LocationIpBean locationIpBean;
	private static final long serialVersionUID = 7378999813507153994L;
}
