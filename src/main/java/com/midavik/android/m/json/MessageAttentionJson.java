/*
 * Builds one list of MessageAttentionBean in one of two ways: by parsing a response's "data"
 * array, or by taking one of the three lists already parsed into a MessageJson (all, looked or
 * download) together with a copy of its status fields.
 */
package com.midavik.android.m.json;

import com.midavik.android.m.bean.MessageAttentionBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MessageAttentionJson implements Serializable {
	
	public void parseJson(JSONObject json) {				
		if ( json != null ) {
			commonJson = new CommonJson();
			commonJson.parseJson(json);

			// Parsing appends without clearing, while the copy methods clear first, so after a
			// copy the list matches the chosen source list exactly.
			if(json.optJSONArray("data")!=null){
				for ( int i = 0; i < json.optJSONArray("data").length(); i++ ) {
					MessageAttentionBean messageBase = new MessageAttentionBean();
					messageBase.parse(json.optJSONArray("data").optJSONObject(i));
					messageattentionlist.add(messageBase);
				}
			}
		}
	}
	/**
	 * 公司全部
	 * @param json(参缴MessageJson)
	 */
	public void copyAttentionAll(MessageJson json) {
		commonJson = new CommonJson();
		commonJson.copy(json.commonJson);
		messageattentionlist.clear();
		// The list now holds the same bean objects as the source list; json and json.data must be
		// non-null.
		messageattentionlist.addAll(json.data.messageAttentionAll);
	}
	/**
	 * 已看
	 * @param json(参缴MessageJson)
	 */
	public void copyAttentionLooked(MessageJson json) {
		commonJson = new CommonJson();
		commonJson.copy(json.commonJson);
		messageattentionlist.clear();
		messageattentionlist.addAll(json.data.messageAttentionLooked);
	}
	/**
	 * @param json(参缴MessageJson)
	 */
	public void copyAttentionDownload(MessageJson json) {
		commonJson = new CommonJson();
		commonJson.copy(json.commonJson);
		messageattentionlist.clear();
		messageattentionlist.addAll(json.data.messageAttentionDownload);
	}
	/**
	 * 基础属性
	 */
	public CommonJson commonJson;
	public List<MessageAttentionBean> messageattentionlist = new ArrayList<MessageAttentionBean>();
	private static final long serialVersionUID = 6591044991624623615L;
}
