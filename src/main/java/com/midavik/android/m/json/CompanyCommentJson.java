/*
 * Parses a company comment response: the status fields go into a CommonJson and the "data" object
 * into a new CompanyCommentBean. A null input leaves both fields null.
 */
package com.midavik.android.m.json;

import com.midavik.android.m.bean.CompanyCommentBean;

import java.io.Serializable;

import org.json.JSONObject;

public class CompanyCommentJson implements Serializable {
    public CommonJson commonJson;
    public CompanyCommentBean companyCommentBean;
    public void parseJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            commonJson = new CommonJson();
            companyCommentBean = new CompanyCommentBean();
            commonJson.parseJson(jsonObject);
            companyCommentBean.parseJson(jsonObject.optJSONObject("data"));
        }
    }
}
