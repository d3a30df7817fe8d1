/*
 * Parses a response's status fields and its "data" object into a MineResumeBaseBean for an
 * OnParseJson caller, which can call isNoData afterwards.
 */
package com.midavik.android.m.json;

import com.midavik.android.m.bean.MineResumeBaseBean;
import com.midavik.android.m.listener.OnParseJson;

import java.io.Serializable;

import org.json.JSONObject;

public class MineResumeBaseJson implements OnParseJson,Serializable {

	/**
	 * 基础属性
	 */
	public CommonJson commonJson;
	public MineResumeBaseBean mineResumeItemBean;

	@Override
	public OnParseJson parseJson(JSONObject json) {
		if (json != null) {
			commonJson = new CommonJson();
			commonJson.parseJson(json);
		}
		if (json != null) {
			JSONObject jsonObject = json.optJSONObject("data");
			if (jsonObject != null) {
				mineResumeItemBean = new MineResumeBaseBean();
				mineResumeItemBean.parseJson(jsonObject);
			}
		}
		return this;
	}

	@Override
	public boolean isNoData() {
		// True only while no "data" object has been parsed; a later call with a null json or no
		// "data" keeps the bean from an earlier call.
		return mineResumeItemBean == null;
	}
}
