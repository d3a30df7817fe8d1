/*
 * Parses a job-list response. A CommonJson is filled from the whole object, then data.hasNextPage
 * is read and each data.jobList element becomes a JobManagerBean, with the first entry's jobName
 * replaced by the all-resumes label. isNoData reports whether any entry was added.
 */
package com.midavik.android.b.me;

import com.midavik.android.m.json.CommonJson;
import com.midavik.android.m.listener.OnParseJson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JobManagerJson implements OnParseJson, Serializable {
    public CommonJson commonJson;
    public boolean hasNextPage;
    public List<JobManagerBean> jobManagerList = new ArrayList<JobManagerBean>();

    @Override
    public OnParseJson parseJson(JSONObject json) {
        if (null != json) {
            commonJson = new CommonJson();
            commonJson.parseJson(json);
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                hasNextPage = data.optBoolean("hasNextPage");
                JSONArray jobListJson = data.optJSONArray("jobList");
                // Entries are appended, so parsing twice into one instance accumulates both lists;
                // a non-object element still yields a bean left at its defaults, because
                // optJSONObject gives null and parseJson skips null.
                if (jobListJson != null && jobListJson.length() > 0) {
                    int listSize = jobListJson.length();
                    for (int i = 0; i < listSize; i++) {
                        JobManagerBean jobManagerBean = new JobManagerBean();
                        jobManagerBean.parseJson(jobListJson.optJSONObject(i));
                        if (i == 0) {
                            jobManagerBean.jobName = "全部简历";
                        }
                        jobManagerList.add(jobManagerBean);
                    }
                }

            }

        }
        return this;
    }

    @Override
    public boolean isNoData() {
        return jobManagerList.isEmpty();
    }
}
