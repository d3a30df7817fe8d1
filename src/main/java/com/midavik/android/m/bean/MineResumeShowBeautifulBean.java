/*
 * Holds the "cvid" and "expid" strings of a JSON object. A missing key gives "", and a null object
 * leaves both null.
 */
package com.midavik.android.m.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class MineResumeShowBeautifulBean implements Serializable {
    public String cvid;
    public String expid;

    public void parseJson(JSONObject json) {
        if (json != null) {
            cvid = json.optString("cvid");
            expid = json.optString("expid");
        }
    }
}
