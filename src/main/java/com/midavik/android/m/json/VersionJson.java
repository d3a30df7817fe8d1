/*
 * Parses a version check response into commonBean and a VersionBean read from "data". copy
 * duplicates another instance's fields into new objects.
 */
package com.midavik.android.m.json;

import com.midavik.android.m.bean.VersionBean;

import java.io.Serializable;

import org.json.JSONObject;

public class VersionJson implements Serializable {

	private static final long serialVersionUID = 7183219495385755761L;
	public CommonJson commonBean;
	public VersionBean res;

	public void parseJson(JSONObject jsonObject) {
		if (null != jsonObject) {
			commonBean = new CommonJson<>();
			commonBean.parseJson(jsonObject);
			res = new VersionBean();
			// The VersionBean is created even when "data" is missing, so res is non-null after any
			// non-null input.
			res.parseJson(jsonObject.optJSONObject("data"));
		}

	}

	public void copy(VersionJson json) {
		// Each part is copied only when the source has it; an absent part leaves this object's own
		// value as it was. Only code, msg and rt, plus the VersionBean fields listed below, are
		// carried over.
		if (json.commonBean != null) {
			commonBean = new CommonJson<>();
			commonBean.code = json.commonBean.code;
			commonBean.msg = json.commonBean.msg;
			commonBean.rt = json.commonBean.rt;
		}
		if(json.res!=null){
			res = new VersionBean();
			res.aboutUS = json.res.aboutUS;
			res.hotLocationDB = json.res.hotLocationDB;
			res.hotKeyWordDB = json.res.hotKeyWordDB;
			res.industryDB = json.res.industryDB;
			res.lastAppURL = json.res.lastAppURL;
			res.lastAppVer = json.res.lastAppVer;
			res.locationDB = json.res.locationDB;
			res.minAppVer = json.res.minAppVer;
			res.positionDB = json.res.positionDB;
			res.filterDB = json.res.filterDB;
			res.salaryDB = json.res.salaryDB;
			res.userAgreement = json.res.userAgreement;
		}
	}

}
