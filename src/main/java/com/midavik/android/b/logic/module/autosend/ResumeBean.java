/*
 * Serializable résumé summary. Its string fields all default to "" and gender is an int coded as
 * noted below. The three invite fields give the time, job id and job name of an invitation.
 */
package com.midavik.android.b.logic.module.autosend;

import java.io.Serializable;

public class ResumeBean implements Serializable {

    //0：女，1：男
    public int gender;

    //职业或学校
    public String comOrSchool = "";

    public String cvid = "";
    public String degree = "";
    public String expectJob = "";
    public String expectSalary = "";
    public String jobOrMajor = "";
    public String living = "";
    public String name = "";
    public String photoPath = "";
    public String refDate = "";
    public String workYear = "";


    // 被邀请时间
    public String inviteTime = "";
    // 被邀请id
    public String inviteJobId = "";
    // 被邀请名字
    public String inviteJobName = "";
}
