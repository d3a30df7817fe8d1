/*
 * Holds one job-detail response and supplies share content built from it. parseJson reads the
 * "jobDetail" object and fills four nested summaries plus the description text. The share methods
 * then combine job name, salary, company name and cities into titles and descriptions per share
 * scene, and build a job page link and a poster image. parseJson must run before the share
 * methods, because getTitle, getDescription and getPic dereference the nested objects without null
 * checks. The nested classes are non-static inner classes, so each one carries a reference to its
 * enclosing bean and is serialized along with it.
 */
package com.midavik.android.b.me;

import com.midavik.android.common.http.HttpsSwitcher;
import com.midavik.android.common.utils.StrUtil;
import com.midavik.android.m.extralib.ShareInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompanyJobDetailInfoBean implements ShareInterface, Serializable {

    /**
     * All five are set only by parseJson and stay null when the response has no "jobDetail"
     * object.
     */
    public JobDetailInfoComContact comContact;
    public JobDetailInfoComSummary comSummary;
    public JobDetailInfoJobSummary jobSummary;
    public JobPosterSummary jobPosterSummary;
    public String jobDesc;


    /**
     * Changing this value makes instances serialized with the old value fail to deserialize.
     */
    private static final long serialVersionUID = -5271213057404090713L;

    public void parseJson(JSONObject jsonObject){
        // optJSONObject returns null when the key is missing or is not an object, so an absent
        // "jobDetail" leaves the bean untouched.
        JSONObject jobDetailObject = jsonObject.optJSONObject("jobDetail");
        if(jobDetailObject!=null) {
            comContact = new JobDetailInfoComContact();
            JSONObject comContactObject = jobDetailObject.optJSONObject("comContact");
            // The nested object is created even when its sub-object is missing; its parseJson
            // ignores null, so the fields stay null rather than the object itself.
            comContact.parseJson(comContactObject);

            comSummary = new JobDetailInfoComSummary();
            JSONObject comSummaryObject = jobDetailObject.optJSONObject("comSummary");
            comSummary.parseJson(comSummaryObject);

            jobSummary = new JobDetailInfoJobSummary();
            JSONObject jobSummaryObject = jobDetailObject.optJSONObject("jobSummary");
            jobSummary.parseJson(jobSummaryObject);

            jobPosterSummary = new JobPosterSummary();
            JSONObject jobPosterSummaryObject = jobDetailObject.optJSONObject("jobPosterSummary");
            jobPosterSummary.parseJson(jobPosterSummaryObject);

            // optString gives "" when "jobDesc" is absent.
            jobDesc =jobDetailObject.optString("jobDesc");

        }
    }


    @Override
    public String getTitle(shareInterStyle shareStyleInter) {
        String title = "";
        switch (shareStyleInter) {

            case WXSCENEPEOPLE://微信个人
                title = jobSummary.jobName + " | " + jobSummary.salary;
                break;
            case WXSCENEMOMENTS://微信朋友圈
                title = jobSummary.jobName + " | " + jobSummary.salary + " | " + comSummary.comName;
                break;
            case QQSCENEPOPLE:
                title = jobSummary.jobName;
                break;
            case QQSCENEMOMENTS:
                title = jobSummary.jobName + " | " + jobSummary.salary + " | " + comSummary.comName;
                break;
        }
        return title;
    }

    @Override
    public String getDescription(shareInterStyle shareStyleInter) {
        String description = "";
        switch (shareStyleInter) {

            case WXSCENEPEOPLE://微信个人
                description = comSummary.comName + "、" + jobSummary.workCityList;
                break;
            case WXSCENEMOMENTS://微信朋友圈
                description = comSummary.comName + "、" + jobSummary.workCityList;
                break;
            case QQSCENEPOPLE:
                description = jobSummary.salary +"、"+ comSummary.comName + "、" + jobSummary.workCityList;
                break;
            case QQSCENEMOMENTS:
                description = comSummary.comName + "、" + jobSummary.workCityList;
                break;

        }
        return description;
    }

    @Override
    public String getOnclickUrl() {
        String url = "";
        String jobId = "";
        if (jobSummary != null && !StrUtil.isEmpty(jobSummary.jobId)) {
            jobId = jobSummary.jobId;
        }
        boolean isHttps = HttpsSwitcher.needHttps();
        if(isHttps){
            url = "https://m.jobboard.example/job/"+jobId+".html";
        }else {
            url = "http://m.jobboard.example/job/"+jobId+".html";
        }
        return url;
    }

    @Override
    public String getPic() {
        String jobPoster = jobPosterSummary.userImg;
        if (StrUtil.isEmpty(jobPoster)){
            jobPoster = "";
        }
        return jobPoster;
    }

    /**
     * An inner class, so it must be created through a CompanyJobDetailInfoBean instance, as
     * parseJson does.
     */
    public class JobDetailInfoComContact implements Serializable{
        public String comContact;
        public String comMobile;
        public String comPhone;
        public String comEmail;

        private static final long serialVersionUID = -1239346932059417548L;

        public void parseJson(JSONObject jsonObject){
            if(jsonObject!=null){
                JobDetailInfoComContact comContactObject = this;
                comContactObject.comContact = jsonObject.optString("comContact");
                comContactObject.comMobile = jsonObject.optString("comMobile");
                comContactObject.comPhone = jsonObject.optString("comPhone");
                comContactObject.comEmail = jsonObject.optString("comEmail");
            }
        }

    }

    public class JobDetailInfoComSummary implements Serializable{

        private static final long serialVersionUID = 733008802567068314L;
        public String comName;
        public String comIndustry;
        public String comType;
        public String comSize;
        public String comLogo;
        public String comId;
        public String comBrand;
        public String specialIconUrl;
        public String  comAuditFlag;


        /**
         * Reads every field with optString, so a missing key becomes "" rather than null.
         */
        public void parseJson(JSONObject jsonObjectm){
             if(jsonObjectm!=null){
                JobDetailInfoComSummary jobDetailInfoComSummary = this;
                jobDetailInfoComSummary.comAuditFlag = jsonObjectm.optString("comAuditFlag");
                jobDetailInfoComSummary.comBrand = jsonObjectm.optString("comBrand");
                jobDetailInfoComSummary.comId = jsonObjectm.optString("comId");
                jobDetailInfoComSummary.comIndustry = jsonObjectm.optString("comIndustry");
                jobDetailInfoComSummary.comLogo = jsonObjectm.optString("comLogo");
                jobDetailInfoComSummary.comName = jsonObjectm.optString("comName");
                jobDetailInfoComSummary.comSize = jsonObjectm.optString("comSize");
                jobDetailInfoComSummary.comType = jsonObjectm.optString("comType");
                jobDetailInfoComSummary.specialIconUrl = jsonObjectm.optString("specialIconUrl");
            }


        }
    }

    public class JobDetailInfoJobSummary implements Serializable{
        private static final long serialVersionUID = 7152530767645596873L;
        public String degree;
        public String experience;
        public String jobId;
        public String jobName;
        public String jobValid;
        public int medal;
        public String refTime;
        public String salary;
        /**
         * Starts empty and parseJson only appends, so parsing twice into the same object
         * duplicates the welfare entries.
         */
        public List<JobDetailInfoJobSummaryWelfares> welfares = new ArrayList<>();
        public String workType;
        public String workplaceList;
        public String mapAddr;
        public String workCityList;
        public int classify;
        public int audit;
        public int isAuditFix;

        public void parseJson(JSONObject jsonObject){
            if(jsonObject!=null){
                JobDetailInfoJobSummary jobDetailInfoJobSummaryObj = this;
                jobDetailInfoJobSummaryObj.degree = jsonObject.optString("degree");
                jobDetailInfoJobSummaryObj.experience = jsonObject.optString("experience");
                jobDetailInfoJobSummaryObj.jobId = jsonObject.optString("jobId");
                jobDetailInfoJobSummaryObj.jobName = jsonObject.optString("jobName");
                jobDetailInfoJobSummaryObj.jobValid = jsonObject.optString("jobValid");
                // optInt gives 0 for a missing or non-numeric "medal"; "classify", "audit" and
                // "isAuditFix" below behave the same way.
                jobDetailInfoJobSummaryObj.medal = jsonObject.optInt("medal");
                jobDetailInfoJobSummaryObj.refTime = jsonObject.optString("refTime");
                jobDetailInfoJobSummaryObj.salary = jsonObject.optString("salary");
                JSONArray welfareArray = jsonObject.optJSONArray("welfares");
                if(welfareArray!=null){
                    for(int i=0;i<welfareArray.length();i++){
                        JobDetailInfoJobSummaryWelfares jobDetailInfoJobSummaryWelfares = new JobDetailInfoJobSummaryWelfares();
                        // A non-object element yields null here; the welfare is still added with
                        // null id and name, so [{"id":"1","name":"x"}, 5] gives two entries.
                        JSONObject welfareObject = welfareArray.optJSONObject(i);
                        jobDetailInfoJobSummaryWelfares.parseJson(welfareObject);
                        jobDetailInfoJobSummaryObj.welfares.add(jobDetailInfoJobSummaryWelfares);
                    }
                }
                jobDetailInfoJobSummaryObj.workType = jsonObject.optString("workType");
                jobDetailInfoJobSummaryObj.workplaceList = jsonObject.optString("workplaceList");
                jobDetailInfoJobSummaryObj.mapAddr = jsonObject.optString("mapAddr");
                jobDetailInfoJobSummaryObj.workCityList = jsonObject.optString("workCityList");
                jobDetailInfoJobSummaryObj.classify = jsonObject.optInt("classify");
                jobDetailInfoJobSummaryObj.audit = jsonObject.optInt("audit");
                jobDetailInfoJobSummaryObj.isAuditFix = jsonObject.optInt("isAuditFix");
            }


        }

        /**
         * Nested inside the job summary, so each welfare holds a reference to its summary.
         */
        public class JobDetailInfoJobSummaryWelfares implements Serializable{

            private static final long serialVersionUID = -8930676187723694749L;
            public String id;
            public String name;

            public void parseJson(JSONObject jsonObject){
                if(jsonObject!=null){
                    JobDetailInfoJobSummaryWelfares jobDetailInfoJobSummaryWelfaresObj = this;
                    jobDetailInfoJobSummaryWelfaresObj.id = jsonObject.optString("id");
                    jobDetailInfoJobSummaryWelfaresObj.name = jsonObject.optString("name");
                }
            }
        }

    }


    public class JobPosterSummary implements Serializable{
        public int isDirectHire;
        public String nickName;
        public String position;
        public String userImg;

        /**
         * Sets isDirectHire with optInt (0 when absent) and the text fields with optString (""
         * when absent); a null argument leaves all four untouched.
         */
        public void parseJson(JSONObject jsonObject){
            if(jsonObject!=null){
                JobPosterSummary jobPosterSummary = this;
                jobPosterSummary.isDirectHire = jsonObject.optInt("isDirectHire");
                jobPosterSummary.nickName = jsonObject.optString("nickName");
                jobPosterSummary.position = jsonObject.optString("position");
                jobPosterSummary.userImg = jsonObject.optString("userImg");
            }

        }
    }


}
