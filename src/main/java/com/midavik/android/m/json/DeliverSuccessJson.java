/*
 * Reads a delivery response: status fields through CommonJson, then from the "data" object the
 * cvid, the needSendMessage flag, the tips text, the "miniCv" object mapped onto
 * DeliverSuccessJson_cv by field name, and the "lists" array as DeliverSuccessBean entries.
 */
package com.midavik.android.m.json;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.midavik.android.m.bean.DeliverSuccessBean;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeliverSuccessJson implements Serializable {

	public CommonJson commonBean;
	public String cvid;
	public boolean needSendMessage;
	public String tips;
	public List<DeliverSuccessBean> deliverSuccessList = new ArrayList<>();
	/**
	 * Starts as an empty instance so callers can read it when the response has no "miniCv"; parse
	 * replaces it only when that object yields non-empty text.
	 */
	public DeliverSuccessJson_cv deliverSuccessJson_cv = new DeliverSuccessJson_cv();

	public void parse(JSONObject json) {
		if ( json != null ) {
			commonBean = new CommonJson();
			commonBean.parseJson(json);
			JSONObject data = json.optJSONObject("data");
			if ( data != null ) {
				cvid = data.optString("cvid");
				JSONObject miniCv = data.optJSONObject("miniCv");
				if ( miniCv != null ) {
					String miniCvText;
					if (!(miniCv instanceof JSONObject)) {
						miniCvText = miniCv.toString();
					} else {
						// The object is turned back into text because JSON.parseObject maps a
						// string onto the target class's public fields.
						miniCvText = NBSJSONObjectInstrumentation.toString(miniCv);
					}
					if (!TextUtils.isEmpty(miniCvText)) {
						deliverSuccessJson_cv = JSON.parseObject(miniCvText, DeliverSuccessJson_cv.class);
					}
				}
				needSendMessage = data.optBoolean("needSendMessage");
				tips = data.optString("tips");
				JSONArray lists = data.optJSONArray("lists");
				if ( lists != null ) {
					int len = lists.length();
					for (int i = 0; i < len; i++) {
						DeliverSuccessBean info = new DeliverSuccessBean();
						info.parseJson(lists.optJSONObject(i));
						deliverSuccessList.add(info);
					}
				}
			}
		}
	}
}
