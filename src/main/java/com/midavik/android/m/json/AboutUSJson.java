/*
 * Parses an about-us response. It reads "version", maps the "data" array to AboutUsBean objects
 * with fastjson, and fills a CommonJson with the status fields. isNoData reports whether that list
 * is empty.
 */
package com.midavik.android.m.json;

import com.alibaba.fastjson.JSON;
import com.midavik.android.common.dbmodel.AboutUsBean;
import com.midavik.android.m.listener.OnParseJson;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AboutUSJson implements OnParseJson, Serializable {
	private static final long serialVersionUID = -3595991078678347582L;
	public CommonJson commonBean;
	public String version;
	public List<AboutUsBean> aboutList = new ArrayList<AboutUsBean>();

	@Override
	public OnParseJson parseJson(JSONObject o) {
		if (o != null) {
			commonBean = new CommonJson();
			version = o.optString("version");
			JSONArray array = o.optJSONArray("data");
			// Without a "data" array, aboutList keeps its earlier value, which is an empty list on
			// a new object, so isNoData returns true.
			if (array != null) {
				// array is a non-null JSONArray here, so the instrumentation toString branch runs;
				// it turns the array back into JSON text for fastjson.
				aboutList = JSON.parseArray(!(array instanceof JSONArray) ? array.toString()
						: NBSJSONArrayInstrumentation.toString(array), AboutUsBean.class);
			}
			commonBean.parseJson(o);
		}
		return this;
	}

	@Override
	public boolean isNoData() {
		return aboutList.isEmpty();
	}
}
