/*
 * Holds a company's description text, which parseJson fills from the "comDesc" key.
 */
package com.midavik.android.m.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 公司介绍
 */
public class CompanyDetailDescBean implements Serializable {

    public String comDesc;

    public void parseJson(JSONObject jsonObject) {
        // A null object leaves comDesc unchanged. A missing key gives optString's empty string.
        if (jsonObject != null) {
            comDesc = jsonObject.optString("comDesc");
        }
    }
}
