/*
 * Holds one region record read from a JSON object: parseJson copies twelve keys into same-named
 * string fields. A null object leaves every field unchanged, and an absent key gives an empty
 * string.
 */
package com.midavik.android.m.bean;

import com.midavik.android.m.json.CommonJson;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 定位bean
 */
public class LocationIpBean extends CommonJson<LocationIpBean> implements Serializable {

	private static final long serialVersionUID = -3104587956749726243L;
	public String fullname;
	public String fullpath;
	public String id;
	public String idLongExt;
	public String level;
	public String name = "全国";
	public String nameEn;
	public String nameJp;
	public String namePy;
	public String pid;
	public String sortid;
	public String state;

	@Override
	public void parseJson(JSONObject json) {
		if (json != null) {
			fullname =  json.optString("fullname");
			fullpath =  json.optString("fullpath");
			id = json.optString("id");
			idLongExt = json.optString("idLongExt");
			level = json.optString("level");
			// Parsing overwrites the initial name. A non-null object without a name key therefore
			// leaves it empty rather than keeping the initializer's literal.
			name = json.optString("name");
			nameEn = json.optString("nameEn");
			nameJp = json.optString("nameJp");
			namePy = json.optString("namePy");
			pid = json.optString("pid");
			sortid = json.optString("sortid");
			state = json.optString("state");
		}
	}
}
