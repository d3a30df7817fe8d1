/*
 * Parses a chat relation response, keeping only the common status in commonJson.
 */
package com.midavik.android.m.json;

import com.midavik.android.m.listener.OnParseJson;

import java.io.Serializable;

import org.json.JSONObject;

public class SetChatRelationJson implements OnParseJson, Serializable {
    public CommonJson commonJson;

    @Override
    public OnParseJson parseJson(JSONObject jsonObject) {
        if (null != jsonObject) {
            commonJson = new CommonJson<>();
            commonJson.parseJson(jsonObject);
        }
        return this;
    }

    @Override
    public boolean isNoData() {
        // Always false, so every parsed response counts as having data, even after null input.
        return false;
    }
}
