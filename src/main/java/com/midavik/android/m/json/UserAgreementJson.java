/*
 * Parses a user agreement response into commonJson, a version string, and a list of
 * UserAgreementBean that fastjson builds from the text of the "data" array.
 */
package com.midavik.android.m.json;

import com.alibaba.fastjson.JSON;
import com.midavik.android.common.dbmodel.UserAgreementBean;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserAgreementJson implements Serializable {

	private static final long serialVersionUID = 2985139851142817903L;

	public CommonJson commonJson;

	public String version;

	/** 用户协议list */
	public List<UserAgreementBean> userAgreementList = new ArrayList<UserAgreementBean>();

	public void parseJson(JSONObject jsonObject) {
		if (null != jsonObject) {
			commonJson = new CommonJson<>();
			commonJson.parseJson(jsonObject);
			version = jsonObject.optString("version");
			// optJSONArray returns a JSONArray or null, so the instanceof branch is the one taken.
			// The array is turned into text through the NBS instrumentation helper and parsed
			// again by fastjson, which replaces the list rather than adding to it. Without "data"
			// the earlier list is kept.
			Object object = jsonObject.optJSONArray("data");
			if (null != object) {
				userAgreementList = JSON.parseArray(object instanceof JSONArray ? NBSJSONArrayInstrumentation.toString((JSONArray) object)
						: object.toString(), UserAgreementBean.class);
			}
		}
	}

}
