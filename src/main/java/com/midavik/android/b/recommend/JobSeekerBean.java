/*
 * Serializable holder for one job seeker's résumé summary, filled from a JSON object by parseJson.
 */
package com.midavik.android.b.recommend;

import java.io.Serializable;

import org.json.JSONObject;

public class JobSeekerBean implements Serializable{
    public String cvid;
    public String degree;
    public String gender;
    public String avatarUrl;
    public String beforeJobName;
    public String cname;
    public String location;
    public String workExperience;
    public String forJob;
    public String forSalary;
    public String comOrSchool;
    public String refDate;
    /**
     * -1 marks a bean never parsed. After parseJson it holds the JSON value, or 0 if hasReport is
     * absent.
     */
    public int hasReport = -1;

    public void parseJson(JSONObject jsonObject) {
        // A null object leaves every field at its default, so hasReport stays -1 and the strings
        // stay null.
        if (jsonObject == null) {
            return;
        }
        this.cvid = jsonObject.optString("cvid");
        this.degree = jsonObject.optString("degree");
        this.gender = jsonObject.optString("gender");
        // Several JSON keys differ from the field names: photoPath fills avatarUrl, jobOrMajor
        // fills beforeJobName, living fills location, name fills cname, workYear fills
        // workExperience, expectJob fills forJob and expectSalary fills forSalary.
        this.avatarUrl = jsonObject.optString("photoPath");
        this.beforeJobName = jsonObject.optString("jobOrMajor");
        this.location = jsonObject.optString("living");
        this.cname = jsonObject.optString("name");
        this.workExperience = jsonObject.optString("workYear");
        this.forJob = jsonObject.optString("expectJob");
        this.forSalary = jsonObject.optString("expectSalary");
        this.comOrSchool = jsonObject.optString("comOrSchool");
        this.refDate = jsonObject.optString("refDate");
        this.hasReport = jsonObject.optInt("hasReport");
    }
}
