/*
 * Copies the entries of a response's "data" array, as strings, into cHotJobList and reads
 * "version"; a null object changes nothing.
 */
package com.midavik.android.m.json;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CHotJobJson {

	public String version;
	public List<String> cHotJobList = new ArrayList<String>();

	public void parseJson(JSONObject obj) {
		if (obj != null) {

			JSONArray arryData = obj.optJSONArray("data");
			if (arryData != null) {
				int length = arryData.length();
				// Entries are appended, so parsing twice into the same object repeats every entry.
				for (int i = 0; i < length; i++) {
					String name = arryData.optString(i);
					cHotJobList.add(name);
				}
			}
			version = obj.optString("version");
		}
	}

}
