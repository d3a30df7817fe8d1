/*
 * Parses a reply into a new CommonJson, a version string and one PositionBean per element of the
 * data array.
 */
package com.midavik.android.m.json;

import com.midavik.android.m.bean.PositionBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PositionJson implements Serializable {

	private static final long serialVersionUID = 4836332923745444869L;

	public CommonJson commonJson;

	public List<PositionBean> positionList = new ArrayList<PositionBean>();

	public String version;

	public void parseJson(JSONObject object) {
		if (object != null) {
			commonJson = new CommonJson();
			commonJson.parseJson(object);

			version = object.optString("version");

			JSONArray array = object.optJSONArray("data");
			if (array != null) {
				// Entries are appended and never cleared, so a second parseJson call adds to the
				// list; non-object elements reach PositionBean.parseJson as null.
				for (int i = 0; i < array.length(); i++) {
					PositionBean bean = new PositionBean();
					bean.parseJson(array.optJSONObject(i));
					positionList.add(bean);
				}
			}
		}
	}

}
