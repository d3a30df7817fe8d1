/*
 * Parses a job-detail response. The whole object goes to CommonJson for the shared code and msg,
 * and the nested "data" object, when present, goes to a new CompanyJobDetailInfoBean.
 */
package com.midavik.android.b.me;

import com.midavik.android.m.json.CommonJson;
import com.midavik.android.m.listener.OnParseJson;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 描述：职位详情
 *
 */
public class JobDetailJson implements OnParseJson, Serializable {
	public CommonJson commonJson;
	public CompanyJobDetailInfoBean companyJobDetailInfoBean;

	@Override
	public OnParseJson parseJson(final JSONObject json) {
		// A null json leaves both fields unchanged. If "data" is missing or is not an object,
		// companyJobDetailInfoBean stays unset, so callers must handle a null bean.
		if (json != null) {
			this.commonJson = new CommonJson();
			this.commonJson.parseJson(json);
			final JSONObject optJSONObject = json.optJSONObject("data");
			if (optJSONObject != null) {
				(this.companyJobDetailInfoBean = new CompanyJobDetailInfoBean()).parseJson(optJSONObject);
			}
		}
		return this;
	}
	
	/**
	 * Same parsing as parseJson but with no return value; the presenter callbacks use this form.
	 */
	public void okParseJson(final JSONObject json) {
		if (json != null) {
			this.commonJson = new CommonJson();
			this.commonJson.parseJson(json);
			final JSONObject optJSONObject = json.optJSONObject("data");
			if (optJSONObject != null) {
				(this.companyJobDetailInfoBean = new CompanyJobDetailInfoBean()).parseJson(optJSONObject);
			}
		}
	}

	@Override
	public boolean isNoData() {
		// Returns false whether or not a bean was parsed.
		return false;
	}
}
