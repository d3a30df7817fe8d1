/*
 * Parses a server response into the common status held by commonJson and, when a "data" array is
 * present, creates an empty ResumeMiniListBean. isNoData then reports whether that array was
 * found.
 */
package com.midavik.android.m.json;

import com.midavik.android.m.bean.ResumeMiniListBean;
import com.midavik.android.m.listener.OnParseJson;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResumeMiniListJson implements OnParseJson, Serializable {

    public CommonJson commonJson;

    public ResumeMiniListBean resumeMiniListBean;

    @Override
    public OnParseJson parseJson(JSONObject jsonObject) {
        if (null != jsonObject) {
            commonJson = new CommonJson<>();
            commonJson.parseJson(jsonObject);

            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if (null != jsonArray) {
                resumeMiniListBean = new ResumeMiniListBean();
            }
        }

        return this;
    }

    @Override
    public boolean isNoData() {
        // True when parseJson got null input or a response without a "data" array, because
        // resumeMiniListBean is only created in that branch.
        return null == resumeMiniListBean;
    }
}
