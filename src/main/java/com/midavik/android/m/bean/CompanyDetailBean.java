/*
 * Full company page data parsed from JSON: the company detail, its evaluations, and two job lists
 * filled from the "jobList" and "otherRecruitJobList" arrays.
 */
package com.midavik.android.m.bean;

import com.midavik.android.m.json.CommonEmployerEvaluationJson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompanyDetailBean implements Serializable {
    private static final long serialVersionUID = -8467231025607759224L;
    public CompanyDetailInfoBean comDetail;
    public List<CompanyDetailJobBean> otherJobList = new ArrayList<>();
    public List<CompanyDetailJobBean> recruitJobList = new ArrayList<>();
    public CommonEmployerEvaluationJson commonEmployerEvaluationJson;

    /**
     * For any non-null input, comDetail and the evaluations are always created, even when their
     * keys are missing. In that case their own parseJson receives null, and comDetail keeps null
     * parts.
     */
    public void parseJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            comDetail = new CompanyDetailInfoBean();
            comDetail.parseJson(jsonObject.optJSONObject("comDetail"));

            commonEmployerEvaluationJson = new CommonEmployerEvaluationJson();
            commonEmployerEvaluationJson.parseJson(jsonObject.optJSONObject("comments"));

            // An element that is not an object still adds a job, parsed from null, which keeps
            // default field values. The lists are never cleared, so parsing twice appends to them.
            JSONArray jsonArray = jsonObject.optJSONArray("otherRecruitJobList");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    CompanyDetailJobBean companyDetailJobBean = new CompanyDetailJobBean();
                    companyDetailJobBean.parseJson(jsonArray.optJSONObject(i));
                    otherJobList.add(companyDetailJobBean);
                }
            }

            // The "jobList" array fills recruitJobList. Reusing jsonArray is fine here because the
            // first loop has finished with it.
            jsonArray = jsonObject.optJSONArray("jobList");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    CompanyDetailJobBean companyDetailJobBean = new CompanyDetailJobBean();
                    companyDetailJobBean.parseJson(jsonArray.optJSONObject(i));
                    recruitJobList.add(companyDetailJobBean);
                }
            }
        }
    }

}
