/*
 * Parses one page of the resume-management list response into the common status part, a list of
 * beans built from cvList, the next-page flag and unCommcount. ResumeManagerPersenter creates a
 * new instance for each response and calls parseJson once, with a style chosen from the requested
 * list type.
 */
package com.midavik.android.b.message;

import com.midavik.android.m.json.CommonJson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResumeManagerJson {

    public enum ResumeManagerStyle {
	WAIT_CHOOSE,WAIT_HANDLE,INTERVIEW,NOGOOD
    }
    
    /**
     *  公共JSON
     */
    public CommonJson commonJson;
    /**
     * 简历list
     */
    public List<ResumeManagerBean> resumeManagerBeanList;
    /**
     * 当前加载的是哪页
     */
    public int page;
    /**
     * 是否有下一页
     */
    public boolean isNextPage;

    /**
     * Filled from data.unCommcount, and left at 0 when data is absent.
     */
    public int unCommcount;

    public ResumeManagerJson() {
	resumeManagerBeanList = new ArrayList<ResumeManagerBean>();
    }

    public void parseJson(JSONObject json, ResumeManagerStyle style) {
        if (json != null) {
            // commonJson is created before data is checked, so it is non-null whenever json is
            // non-null, even without a data object.
            commonJson = new CommonJson();
            commonJson.parseJson(json);
            JSONObject dataJsonObject = json.optJSONObject("data");
            if (dataJsonObject != null) {
                JSONArray dataJSONArray = dataJsonObject.optJSONArray("cvList");
                if (dataJSONArray != null && dataJSONArray.length() != 0) {
                    for (int i = 0; i < dataJSONArray.length(); i++) {
                        // A non-object element yields null here, and the bean then keeps its
                        // defaults but is still added to the list.
                        JSONObject cvObject = dataJSONArray.optJSONObject(i);
                        ResumeManagerBean resumeManagerBean = new ResumeManagerBean();
                        resumeManagerBean.parseJson(cvObject, style);
                        resumeManagerBeanList.add(resumeManagerBean);
                    }
                }
                // This is false when the key is absent, which callers treat as the last page.
                isNextPage = dataJsonObject.optBoolean("hasNextPage");
                unCommcount = dataJsonObject.optInt("unCommcount");
            }
        }
    }

}
