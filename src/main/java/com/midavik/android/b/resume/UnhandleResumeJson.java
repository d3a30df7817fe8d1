/*
 * Response holder for the unhandled-resume call. parseJson builds a new CommonJson only when the
 * object is non-null and returns itself, and isNoData returns false unconditionally.
 */
package com.midavik.android.b.resume;

import com.midavik.android.m.json.CommonJson;
import com.midavik.android.m.listener.OnParseJson;

import java.io.Serializable;

import org.json.JSONObject;

public class UnhandleResumeJson implements OnParseJson, Serializable {
    public CommonJson commonJson;

    @Override
    public OnParseJson parseJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            commonJson = new CommonJson();
            commonJson.parseJson(jsonObject);
        }
        return this;
    }

    @Override
    public boolean isNoData() {
        return false;
    }
}
