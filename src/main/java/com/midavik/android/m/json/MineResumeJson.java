/*
 * Parses a response's status fields and its "data" object into a MineResumeBean, returning the
 * instance to OnParseJson callers.
 */
package com.midavik.android.m.json;

import com.midavik.android.m.bean.MineResumeBean;
import com.midavik.android.m.listener.OnParseJson;

import java.io.Serializable;

import org.json.JSONObject;

public class MineResumeJson implements OnParseJson,Serializable {

	/**
	 * 基础属性
	 */
	public CommonJson commonJson;
	public MineResumeBean mineResumeEditBean;

	@Override
	public OnParseJson parseJson(JSONObject json) {
		if (json != null) {
			commonJson = new CommonJson();
			commonJson.parseJson(json);
		}
		if (json != null) {
			JSONObject jsonObject = json.optJSONObject("data");
			if (jsonObject != null) {
				mineResumeEditBean = new MineResumeBean();
				mineResumeEditBean.parseJson(jsonObject);
			}
		}
		return this;
	}

	@Override
	public boolean isNoData() {
		// True only until some call has parsed a "data" object, since a null json or missing
		// "data" leaves an earlier bean in place.
		return mineResumeEditBean == null;
	}
}
