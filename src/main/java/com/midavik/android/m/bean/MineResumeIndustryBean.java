/*
 * Holds one industry entry from a resume's expectation list, filled by parseJson. id, idLongExt,
 * level, pid and state are read as ints that default to 0, and the five text fields default to
 * empty strings. A null object leaves every field at its Java default.
 */
package com.midavik.android.m.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class MineResumeIndustryBean implements Serializable{
	public String	fullName	;//全名
	public String	fullNameEn	;//全名英文
	public String	fullPath	;//路径
	public int	id	;//id
	public int	idLongExt	;
	public int	level	;//等级
	public String	name	;//name
	public String	nameEn	;//名英文
	public int	pid	;//上一级id
	public int	state	;//状态

	public void parseJson(JSONObject json) {
		if(json != null) {
			id = json.optInt("id");
			idLongExt = json.optInt("idLongExt");
			level = json.optInt("level");
			pid = json.optInt("pid");
			state = json.optInt("state");
			fullName = json.optString("fullName");
			fullNameEn = json.optString("fullNameEn");
			fullPath = json.optString("fullPath");
			name = json.optString("name");
			nameEn = json.optString("nameEn");
		}
	}
}
