package com.midavik.android.b.recommend;

import java.io.Serializable;

import org.json.JSONObject;

public class BannerModel implements Serializable {
    String picUrl;
    String type;
    String url;

    /**
     * optString turns missing keys into empty strings; null json leaves the fields unchanged.
     */
    public void parseJson(JSONObject json) {
        if (json != null) {
            this.picUrl = json.optString("picUrl");
            this.type = json.optString("type");
            this.url = json.optString("url");
        }
    }
}
