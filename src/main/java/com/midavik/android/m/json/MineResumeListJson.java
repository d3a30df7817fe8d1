/*
 * Parses a response's status fields and its "data" object into a MineResumeListBean, returning the
 * instance to OnParseJson callers.
 */
package com.midavik.android.m.json;

import com.midavik.android.m.bean.MineResumeListBean;
import com.midavik.android.m.listener.OnParseJson;

import java.io.Serializable;

import org.json.JSONObject;

public class MineResumeListJson implements OnParseJson,Serializable {
	/**
	 * 基础属性
	 */
	public CommonJson commonJson;
	public MineResumeListBean mineResumeBean;

	@Override
	public OnParseJson parseJson(JSONObject json) {
		if (json != null) {
			commonJson = new CommonJson();
			commonJson.parseJson(json);
		}
		if (json != null) {
			JSONObject jsonObject = json.optJSONObject("data");
			if (jsonObject != null) {
				mineResumeBean = new MineResumeListBean();
				mineResumeBean.parseJson(jsonObject);
			}
		}
		return this;
	}

	@Override
	public boolean isNoData() {
		// Reports no data when the bean was never created or its cvList is empty; cvList must be
		// non-null once the bean exists.
		return mineResumeBean == null || mineResumeBean.cvList.isEmpty();
	}
}
