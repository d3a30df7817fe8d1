/*
 * Reads the reply that creates a resume, keeping its ids and optional education record, and
 * registers an empty display bean for the new resume in a shared map.
 */
package com.midavik.android.m.bean;

import com.midavik.android.m.bean.cv.ResumeBeansManager;
import com.midavik.android.m.bean.cv.ResumeDetailBean;

import java.io.Serializable;

import org.json.JSONObject;

public class CreateResumePersonBean implements Serializable {
    public String comid;
    public String cvid;
    public String jobid;
    public String uid;
    public String isNew;
    public MineResumeEducationBean educationBean;

    public void parseJson(JSONObject data) {
        if(data != null) {
            comid = data.optString("comid");
            cvid = data.optString("cvid");
            ResumeDetailBean.ResumeShowBean showBean = new ResumeDetailBean.ResumeShowBean();
            // Must follow the cvid read above, since that id is the map key.
            ResumeBeansManager.resumeShowBeansMap.put(cvid, showBean);
            jobid = data.optString("jobid");
            uid = data.optString("uid");
            isNew = data.optString("isNew");
            JSONObject eduObj = data.optJSONObject("education");
            // Without an education object, educationBean keeps its previous value, which is null
            // on a new bean.
            if(eduObj != null) {
                educationBean = new MineResumeEducationBean();
                educationBean.parseJson(eduObj);
            }
        }
    }
}
