/*
 * Parses a company detail response: the status fields go into commonJson and the "data" object
 * into a new CompanyDetailBean held in res. When "data" is absent, res is still created and its
 * parseJson receives null.
 */
package com.midavik.android.m.json;

import com.midavik.android.m.bean.CompanyDetailBean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * @description: 公司详情
 */
public class CompanyDetailJson implements Serializable{
	private static final long serialVersionUID = 6753981399984080335L;
	public CommonJson commonJson;
    public CompanyDetailBean res;

    public void parseJson(JSONObject jSONObject) {

        if (jSONObject != null) {
            commonJson = new CommonJson();
            commonJson.parseJson(jSONObject);
            res = new CompanyDetailBean();
            res.parseJson(jSONObject.optJSONObject("data"));
        }
    }

}
