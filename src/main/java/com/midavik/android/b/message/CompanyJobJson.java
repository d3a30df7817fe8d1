/*
 * Parses a paged job list response. Common status fields go through CommonJson, then the data
 * object's next-page flag and job array are read into CompanyJobBean entries. isNoData reports
 * whether no job was collected.
 */
package com.midavik.android.b.message;

import com.midavik.android.m.json.CommonJson;
import com.midavik.android.m.listener.OnParseJson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompanyJobJson implements OnParseJson, Serializable {
    public CommonJson commonJson;
    public boolean hasNextPage;// 是否有下一页,true为有
    public List<CompanyJobBean> jobBeans = new ArrayList<CompanyJobBean>();

    @Override
    public OnParseJson parseJson(JSONObject jsonObject) {
        // A null input leaves every field at its default, so isNoData then returns true.
        if (jsonObject != null) {
            // 通用部分
            commonJson = new CommonJson();
            commonJson.parseJson(jsonObject);
            JSONObject dataObject = jsonObject.optJSONObject("data");
            if (dataObject != null) {
                // 取到是否有下一页 hasNextPage
                hasNextPage = dataObject.optBoolean("hasNextPage");

                JSONArray jobArray = dataObject.optJSONArray("jobList");
                // A missing jobList counts as size 0, so no beans are added.
                int size = jobArray != null ? jobArray.length() : 0;
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        CompanyJobBean city = new CompanyJobBean();
                        // A non-object array entry yields null from optJSONObject, which the
                        // bean's parseJson ignores, so an empty bean is still added.
                        city.parseJson(jobArray.optJSONObject(i));
                        jobBeans.add(city);
                    }
                }
            }
        }
        // Calling parseJson twice appends to jobBeans rather than replacing them, because the list
        // is created once per instance.
        return this;
    }

    @Override
    public boolean isNoData() {
        return jobBeans.isEmpty();
    }
}
