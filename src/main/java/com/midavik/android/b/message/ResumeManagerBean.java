/*
 * Holds one resume entry of a resume-management list and fills itself from one element of the
 * server's cvList array. ResumeManagerJson.parseJson creates one bean per element and passes in
 * the list style, which decides the red-dot and actionable flags. Missing keys become empty
 * strings or zero through optString and optInt.
 */
package com.midavik.android.b.message;

import com.midavik.android.b.message.ResumeManagerJson.ResumeManagerStyle;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 简历管理简历列表的bean
 * 
 */
public class ResumeManagerBean implements Serializable {
    /**
     * 职位id
     */
    public String jobId;
    /**
     * 简历id
     */
    public String resumeId;
    /**
     * 简历图片
     */
    public String resumeImg;
    /**
     * 简历工作
     */
    public String resumeJob;
    /**
     * 简历性别
     */
    public int resumesex;
    /**
     * 简历名字
     */
    public String resumeName;
    /**
     * 简历投递职位
     */
    public String resumeDeliverName;
    /**
     * 简历公司/学校
     */
    public String resumeCompany;
    /**
     * 简历工作地点
     */
    public String resumeWorkplace;
    /**
     * 简历工作经验
     */
    public String resumeJobAge;
    /**
     * 简历学历
     */
    public String resumeDegree;
    /**
     * 简历投递时间
     */
    public String resumeTime;
    /**
     * 是否有简历报告
     */
    public int hasReport;
    
    /**
     * Read from the same "jobOrMajor" key as resumeJob, so after parseJson both fields hold the
     * same text.
     */
    public String jobOrMajor;
    
    public String jobSalary;
    
    public String jobworkPlaces;
    
    public String jobDegree;
    
    public String jobExperience;
    /**
     * 是否是可操作的状态
     */
    public int isDeliverHandle;
    /**
     * 是否显示红点图标
     */
    public int isRedIcon = 1;
    
    public ResumeManagerBean() {}
    
    /**
     * A null json leaves every field at its default: the strings stay null rather than empty, and
     * isRedIcon stays 1.
     */
    public void parseJson(JSONObject json,ResumeManagerStyle style) {
        if (json != null) {
            jobId = json.optString("applyJobId");
            resumeId = json.optString("cvid");
            resumeImg = json.optString("potoPath");
            resumeJob = json.optString("jobOrMajor");
            resumesex = json.optInt("gender");
            resumeName = json.optString("name");
            resumeDeliverName = json.optString("applyJobName");
            resumeCompany = json.optString("comOrSchool");
            resumeWorkplace = json.optString("liveAdrr");
            resumeJobAge = json.optString("workexperience");
            resumeDegree = json.optString("degreeName");
            resumeTime = json.optString("deliverTime");
            hasReport = json.optInt("hasReport");
            jobDegree = json.optString("jobDegree");
            jobExperience = json.optString("jobExperience");
            jobOrMajor = json.optString("jobOrMajor");
            jobSalary = json.optString("jobSalary");
            jobworkPlaces = json.optString("jobworkPlaces");
            
            // The style must not be null, because a switch on a null enum throws
            // NullPointerException.
            switch (style) {
            case WAIT_CHOOSE:
                isRedIcon = json.optInt("readOrNot");
                break;
            // WAIT_HANDLE is the only style that sets isDeliverHandle to 1, while WAIT_CHOOSE
            // leaves it at its default of 0.
            case WAIT_HANDLE:
                isRedIcon = json.optInt("readOrNot");
                isDeliverHandle = 1;
                break;
            // INTERVIEW and NOGOOD ignore readOrNot and force isRedIcon to 1 and isDeliverHandle
            // to 0.
            default:
                isRedIcon = 1;
                isDeliverHandle = 0;
                break;
            }
            
        }
    }
}
