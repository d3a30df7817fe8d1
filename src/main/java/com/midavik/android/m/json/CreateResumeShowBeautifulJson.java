/*
 * Turns a response object into three results: the shared status fields through CommonJson, the
 * bean parsed from the "data" object, and a list of DeliverSuccessBean built from data's
 * "recommJobList" array. parseJson and okParseJson run the same steps; the first returns the
 * instance to its OnParseJson caller, the second returns nothing.
 */
package com.midavik.android.m.json;

import com.midavik.android.m.bean.DeliverSuccessBean;
import com.midavik.android.m.bean.MineResumeShowBeautifulBean;
import com.midavik.android.m.listener.OnParseJson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreateResumeShowBeautifulJson implements OnParseJson,Serializable {

	/**
	 * 基础属性
	 */
	public CommonJson commonJson;
	public MineResumeShowBeautifulBean mineResumeShowBeautifulBean;
	/**
	 * Entries are appended and the list is never cleared, so parsing twice into one instance
	 * repeats them.
	 */
	public List<DeliverSuccessBean> deliverSuccessList = new ArrayList<>();;

	@Override
	public OnParseJson parseJson(JSONObject json) {
		if (json != null) {
			commonJson = new CommonJson();
			commonJson.parseJson(json);
		}
		if (json != null) {
			JSONObject jsonObject = json.optJSONObject("data");
			if (jsonObject != null) {
				mineResumeShowBeautifulBean = new MineResumeShowBeautifulBean();
				mineResumeShowBeautifulBean.parseJson(jsonObject);
			}

			// When "data" is missing, both the bean and the list are skipped and keep their
			// previous values.
			if (jsonObject != null) {
				JSONArray lists = jsonObject.optJSONArray("recommJobList");
				if (lists!=null) {
					int len = lists.length();


					for (int i = 0; i < len; i++) {
						DeliverSuccessBean info = new DeliverSuccessBean();
						info.parseJson(lists.optJSONObject(i));
						deliverSuccessList.add(info);
					}

				}
			}


		}
		return this;
	}

	public void okParseJson(JSONObject json) {
		if (json != null) {
			commonJson = new CommonJson();
			commonJson.parseJson(json);
		}
		if (json != null) {
			JSONObject jsonObject = json.optJSONObject("data");
			if (jsonObject != null) {
				mineResumeShowBeautifulBean = new MineResumeShowBeautifulBean();
				mineResumeShowBeautifulBean.parseJson(jsonObject);
			}

			if (jsonObject != null) {
				JSONArray lists = jsonObject.optJSONArray("recommJobList");
				if (lists!=null) {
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

	@Override
	public boolean isNoData() {
		// Always reports data present, even when json was null or had no "data" object.
		return false;
	}
}
