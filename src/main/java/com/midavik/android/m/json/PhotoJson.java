/*
 * Parses a reply into a new CommonJson and, when a data object is present, a PhotoBean; isNoData
 * is true exactly when no PhotoBean exists.
 */
package com.midavik.android.m.json;

import com.midavik.android.m.bean.PhotoBean;
import com.midavik.android.m.listener.OnParseJson;

import java.io.Serializable;

import org.json.JSONObject;

public class PhotoJson implements OnParseJson,Serializable{

	public CommonJson commonJson;

	public PhotoBean photoBean;

	@Override
	public OnParseJson parseJson(JSONObject object) {
		if (object != null) {
			commonJson = new CommonJson();
			commonJson.parseJson(object);
			// optJSONObject yields null for missing or non-object data, which leaves any earlier
			// photoBean in place.
			JSONObject dataObject = object.optJSONObject("data");
			if(dataObject != null){
				photoBean = new PhotoBean();
				photoBean.parseJson(dataObject);
			}
		}
		return this;
	}

	@Override
	public boolean isNoData() {
		if(photoBean == null){
			return true;
		}else{
			return false;
		}
	}

}
