package com.midavik.android.m.json;

import com.alibaba.fastjson.JSON;
import com.midavik.android.m.bean.NewFilterBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewFilterJson implements Serializable {
	private static final long serialVersionUID = -1830193338669575012L;
	
	public void parseJson(JSONObject json) {
		
		if (json != null) {
			commonJson = new CommonJson();
			commonJson.parseJson(json);
			version = json.optString("version");
			
			// Replaces the initial empty list with the list parsed from the "data" text,
			// keeping the empty list when that text is missing or not an array.
			try {
				List<NewFilterBean> list = JSON.parseArray(json.optString("data"), NewFilterBean.class);
				if (list != null) {
					newFilterBeanList = list;
				}
			} catch (RuntimeException e) {
				// keep the current list
			}
		}

	}
	
	/** 基础属性 **/
	public CommonJson commonJson;
	public String version;
	public List<NewFilterBean> newFilterBeanList = new ArrayList<NewFilterBean>();
}
