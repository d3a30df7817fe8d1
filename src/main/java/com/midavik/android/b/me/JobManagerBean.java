/*
 * Serializable record for one job row. parseJson copies seven fields via optString and optInt, so
 * missing keys become empty strings or 0, and a null object leaves every field at its default;
 * audit, auditReason and isAuditFix are not read from JSON.
 */
package com.midavik.android.b.me;

import java.io.Serializable;

import org.json.JSONObject;

public class JobManagerBean implements Serializable {
    public String city;// 投递城市
    public String degree;// 学历
    public String jobId;// 职位ID
    public String jobName;// 职位名称
    public String salary;// 职位薪酬
    public String worktime;// 工作年限
    public int cvCount;// cv数
    public int audit;// 审核状态 0 审核中 1、2 未通过
    public String auditReason;// 驳回原因
    public int isAuditFix;// 是否可以修正

    public void parseJson(JSONObject json) {
        if(null != json){
            city = json.optString("city");
            degree = json.optString("degree");
            jobId = json.optString("jobId");
            jobName = json.optString("jobName");
            salary = json.optString("salary");
            worktime = json.optString("worktime");
            cvCount = json.optInt("cvCount");
        }
    }
}
