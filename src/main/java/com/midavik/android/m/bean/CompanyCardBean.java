/*
 * Summary card for a company, built from a JSON object by the static create factory.
 */
package com.midavik.android.m.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class CompanyCardBean implements Serializable {

    public String comId;
    public String comIndustry;
    public String comLocation;
    public String comLogo;
    public String comName;
    public String comType;
    public int onLineJobCount;

    /**
     * Returns null for null input. Otherwise every field is filled: a missing string key gives ""
     * and a missing onLineJobCount gives 0.
     */
    public static CompanyCardBean create(JSONObject jsonObject) {
        CompanyCardBean companyCardBean = null;
        if (jsonObject != null) {
            companyCardBean = new CompanyCardBean();
            companyCardBean.comId = jsonObject.optString("comId");
            companyCardBean.comName = jsonObject.optString("comName");
            companyCardBean.comLogo = jsonObject.optString("comLogo");
            companyCardBean.comLocation = jsonObject.optString("comLocation");
            companyCardBean.comType = jsonObject.optString("comType");
            companyCardBean.comIndustry = jsonObject.optString("comIndustry");
            companyCardBean.onLineJobCount = jsonObject.optInt("onLineJobCount");
        }

        return companyCardBean;
    }
}
