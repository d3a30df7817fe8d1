/*
 * Turns a JSON response into a status object, a next-page flag, job information and a list of job
 * seekers. CommonJson reads the top-level object, while the remaining fields come from its "data"
 * child. Callers read the public fields after parseJson returns.
 */
package com.midavik.android.b.recommend;

import com.midavik.android.m.json.CommonJson;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendseekersBean implements Serializable {
    public CommonJson commonJson;
    public boolean hasNextPage;
    public JobPublicBean jobPublicBean;
    public ArrayList<JobSeekerBean> jobSeekerlists;

    /**
     * A null json leaves every field as it was. A json without "data" sets only commonJson.
     */
    public void parseJson(JSONObject json) {
        if (json != null) {
            commonJson = new CommonJson<>();
            commonJson.parseJson(json);
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                hasNextPage = data.optBoolean("hasNextPage");
                jobPublicBean = new JobPublicBean();
                jobPublicBean.parseJson(data);

                // The list is created whenever data exists, so it is empty rather than null when
                // "cvList" is missing.
                jobSeekerlists = new ArrayList<>();
                JSONArray cvList = data.optJSONArray("cvList");
                if (cvList != null) {
                    for (int i = 0; i < cvList.length(); i++) {
                        // optJSONObject yields null for an entry that is not an object, and that
                        // null is passed to JobSeekerBean.parseJson unchanged. One bean is added
                        // for each array entry.
                        JSONObject jsonObject = cvList.optJSONObject(i);
                        JobSeekerBean jobSeekerBean = new JobSeekerBean();
                        jobSeekerBean.parseJson(jsonObject);
                        jobSeekerlists.add(jobSeekerBean);
                    }
                }

            }
        }
    }
}
