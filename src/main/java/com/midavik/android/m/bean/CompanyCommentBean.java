/*
 * Pairs a company's detail info with its evaluations, both parsed from one JSON object.
 */
package com.midavik.android.m.bean;

import com.midavik.android.m.json.CommonEmployerEvaluationJson;

import java.io.Serializable;

import org.json.JSONObject;

public class CompanyCommentBean implements Serializable {

    public CompanyDetailInfoBean comDetail;
    public CommonEmployerEvaluationJson comments;

    /**
     * Each part is created only when its key holds a JSON object, so comDetail or comments stays
     * null when that key is absent; callers need to check before using them.
     */
    public void parseJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            JSONObject jsonObjectComDetail = jsonObject.optJSONObject("comDetail");
            if (jsonObjectComDetail != null) {
                comDetail = new CompanyDetailInfoBean();
                comDetail.parseJson(jsonObjectComDetail);
            }
            JSONObject jsonObjectComments = jsonObject.optJSONObject("comments");
            if (jsonObjectComments != null) {
                comments = new CommonEmployerEvaluationJson();
                comments.parseJson(jsonObjectComments);
            }
        }
    }
}
