/*
 * Ad settings read from JSON: id, role, flag, the purl and turl strings, a start time, a time
 * limit and a count limit.
 */
package com.midavik.android.m.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class MidavikAdBean implements Serializable {

    public int countLimit;
    public int flag;
    public String id;
    public String purl;
    public String role;
    public long startTime;
    public long timeLimit;
    public String turl;

    public MidavikAdBean() {
    }

    /**
     * Null input leaves the fields untouched. Otherwise missing numeric keys become 0 and missing
     * strings become "" through optInt, optLong and optString.
     */
    public void parseJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            countLimit = jsonObject.optInt("countLimit");
            flag = jsonObject.optInt("flag");
            id = jsonObject.optString("id");
            purl = jsonObject.optString("purl");
            role = jsonObject.optString("role");
            startTime = jsonObject.optLong("startTime");
            timeLimit = jsonObject.optLong("timeLimit");
            turl = jsonObject.optString("turl");

        }
    }

}
