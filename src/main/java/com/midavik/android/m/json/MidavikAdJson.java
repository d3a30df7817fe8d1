/*
 * Parses an ad list response: the status fields go into a new CommonJson, and each object element
 * of the "data" array becomes a MidavikAdBean appended to data. isNoData reports whether data is
 * empty.
 */
package com.midavik.android.m.json;

import com.midavik.android.m.bean.MidavikAdBean;
import com.midavik.android.m.listener.OnParseJson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MidavikAdJson implements OnParseJson,Serializable{

    /**
     * Initialised up front, so commonJson is non-null even when parseJson receives null.
     */
    public CommonJson commonJson = new CommonJson();

    public List<MidavikAdBean> data = new ArrayList<MidavikAdBean>();


    @Override
    public OnParseJson parseJson(JSONObject jSONObject) {
        if (jSONObject != null) {
            commonJson = new CommonJson();
            commonJson.parseJson(jSONObject);
            JSONArray jSONArrayData = jSONObject.optJSONArray("data");
            if (jSONArrayData != null) {
                int length = jSONArrayData.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject_item = jSONArrayData.optJSONObject(i);

                    // Elements that are not JSON objects are skipped; for example, [{...}, 5,
                    // {...}] yields two beans.
                    if (jsonObject_item != null) {
                        MidavikAdBean adBean = new MidavikAdBean();
                        adBean.parseJson(jsonObject_item);
                        // Beans are appended to the existing list, so parsing twice into the same
                        // object accumulates ads.
                        data.add(adBean);
                    }

                }
            }
        }
        return this;
    }

    @Override
    public boolean isNoData() {
       return data.isEmpty();
    }
}
