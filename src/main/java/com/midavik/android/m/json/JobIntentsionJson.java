/*
 * Fills only the shared status fields from a response and hands the instance back through
 * OnParseJson.
 */
package com.midavik.android.m.json;

import com.midavik.android.m.listener.OnParseJson;

import java.io.Serializable;

import org.json.JSONObject;

public class JobIntentsionJson implements OnParseJson, Serializable {

    @Override
    public OnParseJson parseJson(JSONObject json) {
        if (json != null) {
            commonJson = new CommonJson();
            commonJson.parseJson(json);
        }
        if (json != null) {
            json.optJSONObject("data");
        }
        return this;
    }

    @Override
    public boolean isNoData() {
        // Always reports data present, whatever the response held, including a null json.
        return false;
    }


    /**
     * 基础属性
     */
    public CommonJson commonJson;
}
