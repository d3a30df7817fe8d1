/*
 * Holds one company-attention row, filled by parse from a JSON object; MessageBean builds its
 * three attention lists from these. parse turns the millisecond browseTime into whole seconds
 * before formatting it through DateTimeUtil, and copies every other key as a string.
 */
package com.midavik.android.m.bean;

import com.midavik.android.common.utils.DateTimeUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 消息-关注中的item
 */
public class MessageAttentionBean implements Serializable {
	
	private static final long serialVersionUID = 6355258336409982814L;

	public String browseTime;//浏览时间

	public String comId;//企业id

	public String comName;  // 企业名称

	public String cvId;

	public String cvName;
	public String industry;
	public String isAudit;  //是否待审核
	public String sizeId;
	public String sizeName;
	public String state;
	public String typeId;
	public String typeName;

	/**
	 * browseTime is a whole number of milliseconds as text. A missing or non-numeric value leaves
	 * browseTime empty.
	 */
	public void parse(JSONObject json) {
		if (json != null) {
			// The fallback of -1 means any negative timestamp is treated like a missing one and
			// also gives an empty string.
			long browseMillis = json.optLong("browseTime", -1);
			// Integer division drops the sub-second part: 1234567 ms becomes 1234, passed on as
			// the text "1234".
			browseTime = browseMillis < 0 ? "" : DateTimeUtil.getTimejobList(String.valueOf(browseMillis / 1000));
			comId = json.optString("comId");
			comName = json.optString("comName");
			cvId = json.optString("cvId");
			cvName = json.optString("cvName");
			isAudit = json.optString("isAudit");
			sizeId = json.optString("sizeId");
			sizeName = json.optString("sizeName");
			state = json.optString("state");
			typeId = json.optString("typeId");
			typeName = json.optString("typeName");
			industry = json.optString("industry");
		}
	}
}
