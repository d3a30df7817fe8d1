/*
 * Holds one company job read from JSON. parseJson leaves the fields unchanged for null input, and
 * missing keys become empty strings.
 */
package com.midavik.android.b.message;

import org.json.JSONObject;

public class CompanyJobBean {
    public String cvCount;
    public String jobId;
    public String jobName;

    public void parseJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            cvCount = jsonObject.optString("cvCount");
            jobId = jsonObject.optString("jobId");
            jobName = jsonObject.optString("jobName");
        }
    }
}
