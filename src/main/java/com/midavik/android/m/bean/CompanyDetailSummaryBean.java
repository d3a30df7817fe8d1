/*
 * Turns one company-detail JSON object into plain string fields plus a list of welfare items.
 * parseJson copies each field with optString, so a missing key leaves an empty string rather than
 * null. The welfare entries arrive as a JSON array encoded inside a string field. They are parsed
 * a second time, and each element becomes a Welfare through its own parseJson.
 */
package com.midavik.android.m.bean;

import com.midavik.android.common.utils.StrUtil;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyDetailSummaryBean implements Serializable{

	private static final long serialVersionUID = 5471297287870130980L;

	public String comAddr;
	public String comAuditFlag;
	public String comBrand;
	public String comEstYear;
	public String comFunds;
	public String comId;
	public String comIndustry;
	public String comLogo;
	public String comName;
	public String comSize;
	public String comType;
	public String comWebSite;
	public String comLocation;
	public String specialIconUrl;
	/**
	 * parseJson only appends to this list, so parsing twice into the same bean repeats every
	 * welfare item.
	 */
	public List<Welfare> comWelfare = new ArrayList<Welfare>();
	
	public void parseJson(JSONObject obj) {
		if (obj != null) {
			comAddr = obj.optString("comAddr");
			comAuditFlag = obj.optString("comAuditFlag");
			comEstYear = obj.optString("comEstYear");
			comFunds = obj.optString("comFunds");
			comId = obj.optString("comId");
			comName = obj.optString("comName");
			comType = obj.optString("comType");
			comWebSite = obj.optString("comWebSite");
			comLogo = obj.optString("comLogo");
			comBrand = obj.optString("comBrand");
			comIndustry = obj.optString("comIndustry");
			comSize = obj.optString("comSize");
			comLocation = obj.optString("comLocation");
			specialIconUrl = obj.optString("specialIconUrl");
			// Read as text, not as an array, because this field holds JSON that must be parsed
			// again below.
			String welfare = obj.optString("comWelfare");
			if (!StrUtil.isEmpty(welfare)) {
				JSONArray array = null;
				try {
					array = NBSJSONArrayInstrumentation.init(welfare);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				if(array != null) {
					for(int i = 0;i < array.length(); i++) {
						// A non-object element yields null here; Welfare.parseJson then leaves id
						// and name null, yet the item is still added.
						JSONObject welfareObj = array.optJSONObject(i);
						Welfare wf = new Welfare();
						wf.parseJson(welfareObj);
						comWelfare.add(wf);
					}
				}
			}
		}
		
	}

	/**
	 * Inner, not static, so each Welfare needs an enclosing bean instance, which parseJson
	 * supplies.
	 */
	public class Welfare implements Serializable {
		private static final long serialVersionUID = 4083259908725469773L;
		public String id;
		public String name;
		
		public void parseJson(JSONObject obj) {
			if (obj != null) {
				id = obj.optString("id");
				name = obj.optString("name");
			}
		}
	}
}
