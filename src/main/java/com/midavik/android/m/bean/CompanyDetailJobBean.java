/*
 * One job listing on a company page, filled from a JSON object, including salary, workplace,
 * medal, a certification flag, a talk flag and a recommendation channel.
 */
package com.midavik.android.m.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class CompanyDetailJobBean implements Serializable {

    private static final long serialVersionUID = -8334426711726708229L;
    public String refTime;
    public String comId;
    public String jobName;
    public String salary;
    public int medal;
    public String id;
    public String name;
    public String comAuditFlag;//是否认证
    public String workplaceList;//工作地点
    public String specialIconUrlMiddle;

    public boolean talkFlag;
    /**
     * 职位推荐渠道
     */
    public String recommendExt;

    /**
     * Null input leaves every field at its default: null strings, medal 0 and talkFlag false.
     * Otherwise a missing key gives "", 0 or false through the opt getters.
     */
    public void parseJson(JSONObject jsonObject) {

        if (jsonObject != null) {
            comId = jsonObject.optString("comId");
            id = jsonObject.optString("id");
            jobName = jsonObject.optString("jobName");
            medal = jsonObject.optInt("medal");
            name = jsonObject.optString("name");
            refTime = jsonObject.optString("refTime");
            salary = jsonObject.optString("salary");
            comAuditFlag = jsonObject.optString("comAuditFlag");
            workplaceList = jsonObject.optString("workplaceList");
            specialIconUrlMiddle = jsonObject.optString("specialIconUrlMiddle");
            talkFlag = jsonObject.optBoolean("talkFlag");
            recommendExt = jsonObject.optString("recommendExt");
        }
    }
}
