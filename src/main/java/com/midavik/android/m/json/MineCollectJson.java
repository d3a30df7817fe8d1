/*
 * Parses a collection-list response in two steps. The whole object first goes to a fresh
 * CommonJson's parseJson, then each element of the "data" array becomes a parsed MineCollectBean
 * appended to data.
 */
package com.midavik.android.m.json;

import com.midavik.android.m.bean.MineCollectBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的收藏列表
 */
public class MineCollectJson implements Serializable {

	public CommonJson commonJson;
	public List<MineCollectBean> data = new ArrayList<MineCollectBean>();

	public void parseJson(JSONObject json) {
		// On null input both fields keep their earlier values: commonJson stays as it was (null on
		// a new object) and data is left unchanged.
		if (json != null) {
			commonJson = new CommonJson();
			commonJson.parseJson(json);
			JSONArray array = json.optJSONArray("data");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					MineCollectBean bean = new MineCollectBean();
					bean.parseJson(array.optJSONObject(i));
					data.add(bean);
				}
			}
		}
	}
}
