/*
 * Parses a level response: CommonJson reads the same top-level object, then "version" and the
 * "data" value fill the fields.
 */
package com.midavik.android.m.bean;

import com.alibaba.fastjson.JSON;
import com.midavik.android.m.json.CommonJson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 等级实体类
 * 
 */
public class LevelJson implements Serializable
{
	public CommonJson commonJson;
	public String version;
	public List<com.midavik.android.common.dbmodel.LevelBean> newLevelList = new ArrayList<com.midavik.android.common.dbmodel.LevelBean>();

	/**
	 * 解析json
	 * 
	 * @param data
	 */
	public void parseJson(JSONObject data)
	{
		if (data != null) {
			commonJson = new CommonJson<>();
			commonJson.parseJson(data);
			version = data.optString("version");
			String levelListString = data.optString("data");
			// "data" is taken as text and parsed by fastjson into the dbmodel LevelBean type, not
			// this package's LevelBean. The result replaces the initial list.
			newLevelList =  JSON.parseArray(levelListString, com.midavik.android.common.dbmodel.LevelBean.class);
		}
	}
}
