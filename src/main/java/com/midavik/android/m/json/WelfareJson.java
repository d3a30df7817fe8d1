/*
 * Parses a welfare list response into a version string and a list of WelfareBean, one per entry of
 * "data". isNoData reports whether that list is empty.
 */
package com.midavik.android.m.json;

import com.midavik.android.m.bean.WelfareBean;
import com.midavik.android.m.listener.OnParseJson;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class WelfareJson implements OnParseJson,Serializable {
 
	public String version;
	
	public ArrayList<WelfareBean> welfareBeanList = new ArrayList<WelfareBean>();
	

	@Override
	public OnParseJson parseJson(JSONObject jsonObject) {
		if(null != jsonObject) {
			version = jsonObject.optString("version");
			// A missing "data" array gives a length of 0, so the loop is skipped. Entries are
			// appended, so parsing twice keeps the earlier ones.
			int length = jsonObject.optJSONArray("data") == null ? 0 : jsonObject.optJSONArray("data").length();
			for(int i=0;i < length ;i++) {
				WelfareBean welfareBean= new WelfareBean();
				welfareBean.parseJson(jsonObject.optJSONArray("data").optJSONObject(i));
				welfareBeanList.add(welfareBean);
			}
		}
		
		return this;
	}

	@Override
	public boolean isNoData() {
		return welfareBeanList.isEmpty();
	} 

}
