/*
 * Company contact person, email, phone and mobile read from JSON. Null input leaves all four null,
 * while a missing key gives an empty string.
 */
package com.midavik.android.m.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class CompanyDetailContactBean implements Serializable {

    private static final long serialVersionUID = 3496534416518352966L;
    public String comContactor;
    public String comEmail;
    public String comPhone;
    public String comMobile;

    public void parseJson(JSONObject jsonObject) {

        if (jsonObject != null) {
            comContactor = jsonObject.optString("comContactor");
            comEmail = jsonObject.optString("comEmail");
            comPhone = jsonObject.optString("comPhone");
            comMobile = jsonObject.optString("comMobile");
        }
    }
}
