/*
 * Holds a response's status fields and its "data" object as a MessageBean; the copy methods of
 * MessageAttentionJson read the lists held in this data.
 */
package com.midavik.android.m.json;

import com.midavik.android.m.bean.MessageBean;

import java.io.Serializable;

import org.json.JSONObject;

public class MessageJson implements Serializable {
	
	public void parseJson(JSONObject json) {
		
		if ( json != null ) {
			commonJson = new CommonJson();
			commonJson.parseJson(json);
			
			JSONObject serviceJson = json.optJSONObject("data");
			if ( serviceJson != null ) {
				data = new MessageBean();
				
				data.parseJson(serviceJson);	
			}
			
		}
		
	}

	public void copy(MessageJson json) {
		commonJson = new CommonJson();
		commonJson.copy(json.commonJson);
	
		// copy always creates a new MessageBean, even if the source's data is null, and requires a
		// non-null source.
		data = new MessageBean();
		
		data.copy(json.data);
	}
	
	/**
	 * 基础属性
	 */
	public CommonJson commonJson;
	public MessageBean data;
}
