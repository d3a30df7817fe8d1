/*
 * Parses company-size options: the status fields go into commonJson, "version" is read, and the
 * "data" array is mapped to ComSizeBean objects with fastjson.
 */
package com.midavik.android.m.json;

import com.alibaba.fastjson.JSON;
import com.midavik.android.common.dbmodel.ComSizeBean;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompanySizeJson implements Serializable {
    public CommonJson commonJson;
    public String version;
    public List<ComSizeBean> companySizeJson = new ArrayList<>();

    public void parseJson(JSONObject obj) {
        if (obj != null) {
            commonJson = new CommonJson();
            commonJson.parseJson(obj);
            version = obj.optString("version");
            JSONArray array = obj.optJSONArray("data");
            // Without a "data" array the list keeps its earlier value, empty on a new object. When
            // the array is present it is always a JSONArray, so the instrumentation toString
            // branch turns it into text for fastjson.
            if (array != null) companySizeJson = JSON.parseArray(!(array instanceof JSONArray) ? array.toString()
                    : NBSJSONArrayInstrumentation.toString(array), ComSizeBean.class);
        }
    }
}
