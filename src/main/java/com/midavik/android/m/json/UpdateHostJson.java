/*
 * Reads a host configuration response into commonJson and jsonHostMap, which maps a host name to
 * its list of addresses. Seven arrays are read from "data". Only the one under "qy*midavik*com" is
 * stored, keyed by the host that getHost takes from a fixed URL.
 */
package com.midavik.android.m.json;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 实现从服务获取服务器地址的json解析
 */
public class UpdateHostJson implements Serializable {

	public CommonJson commonJson;
	public ArrayList<String> hostList;
	public HashMap<String, List<String>> jsonHostMap = new HashMap<String, List<String>>();

	public void ParseJson(JSONObject jsonObject) {
		if (null != jsonObject) {
			String domain = null;
			commonJson = new CommonJson<>();
			commonJson.parseJson(jsonObject);
			JSONObject data = jsonObject.optJSONObject("data");
			if (data != null
					) {
				JSONArray jsonConfig = data.optJSONArray("appconfig*midavik*com");
				JSONArray jsonImg = data.optJSONArray("imgs*midavik*com");
				JSONArray jsonMy = data.optJSONArray("my*api*midavik*com");
				JSONArray jsoMyn = data.optJSONArray("my*app*midavik*com");
				JSONArray jsonPass = data.optJSONArray("passport*app*midavik*com");
				JSONArray jsonQy = data.optJSONArray("qy*api*midavik*com");
				JSONArray jsonqy = data.optJSONArray("qy*midavik*com");
				// An absent or empty array leaves hostList as it was and the map unchanged.
				// Otherwise a new list replaces the map's entry for that host.
				if (jsonqy != null && jsonqy.length()>0) {
					domain = "https://app.jobsite.example/";
					hostList = new ArrayList<String>();
					for (int i = 0; i< jsonqy.length(); i++){
						hostList.add(jsonqy.optString(i));
					}
					jsonHostMap.put(getHost(domain), hostList);
				}
			}
		}
	}

	public String getHost(String url){
		if(url.length()<7){
			return "";
		}
		StringBuffer buffer = new StringBuffer(url);
		int schemeEnd = url.indexOf("://");
		buffer.delete(0, schemeEnd >= 0 ? schemeEnd + 3 : 7);
		int pathStart = buffer.indexOf("/");
		if (pathStart >= 0) {
			buffer.setLength(pathStart);
		}
		return buffer.toString();
	}
}
