/*
 * Serializable holder for a published job. parseJson fills it from a JSON object, and
 * toJobManagerBean converts it into a JobManagerBean. JSON keys match the field names one to one.
 * The conversion copies only the six descriptive fields and drops the seek-talent flags and count.
 */
package com.midavik.android.b.recommend;

import com.midavik.android.b.me.JobManagerBean;

import java.io.Serializable;

import org.json.JSONObject;

public class JobPublicBean implements Serializable{

    public String onlineJobId;
    public String onlineJobName;
    public String jobSalary;
    public String jobDegree;
    public String jobExperience;
    public String jobworkPlaces;
    public boolean showSeekTalent;
    public boolean needSendSeekTalent;
    public boolean seekTalentFlag;
    public int seekTalentCount;
    /**
     * Holds the result of the last toJobManagerBean call; each call replaces it with a new object.
     */
    JobManagerBean jobManagerBean;
    /**
     * A missing key leaves an empty string, false or 0 instead of null, so a sparse object yields
     * blanks. A null jsonObject throws NullPointerException.
     */
    public void parseJson(JSONObject jsonObject) {
        this.onlineJobId = jsonObject.optString("onlineJobId");
        this.onlineJobName = jsonObject.optString("onlineJobName");
        this.jobSalary = jsonObject.optString("jobSalary");
        this.jobDegree = jsonObject.optString("jobDegree");
        this.jobExperience = jsonObject.optString("jobExperience");
        this.jobworkPlaces = jsonObject.optString("jobworkPlaces");
        this.showSeekTalent = jsonObject.optBoolean("showSeekTalent");
        this.needSendSeekTalent = jsonObject.optBoolean("needSendSeekTalent");
        this.seekTalentFlag = jsonObject.optBoolean("seekTalentFlag");
        this.seekTalentCount = jsonObject.optInt("seekTalentCount");
    }

    public JobManagerBean toJobManagerBean() {
        this.jobManagerBean = new JobManagerBean();
        // Names differ between the two beans: jobworkPlaces becomes city, jobExperience becomes
        // worktime, onlineJobId becomes jobId and onlineJobName becomes jobName.
        this.jobManagerBean.city = this.jobworkPlaces;
        this.jobManagerBean.degree = this.jobDegree;
        this.jobManagerBean.jobId = this.onlineJobId;
        this.jobManagerBean.jobName = this.onlineJobName;
        this.jobManagerBean.salary = this.jobSalary;
        this.jobManagerBean.worktime = this.jobExperience;
        return this.jobManagerBean;
    }
}
