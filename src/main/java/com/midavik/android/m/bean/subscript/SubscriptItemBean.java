/*
 * Fills an item tip bean from a JSONObject. Top-level desc and type go to the base fields, and the
 * nested "content" object is read field by field into ContentBean. Missing keys fall back to
 * org.json defaults rather than throwing.
 */
package com.midavik.android.m.bean.subscript;

import org.json.JSONObject;

/**
 * 职位-item数据处理类
 */
public class SubscriptItemBean extends SubscriptBaseBean<SubscriptItemBean.ContentBean> {


    @Override
    public void parseJson(JSONObject jsonObject) {
        // A null object leaves every field as it was, including any earlier content.
        if (jsonObject == null) {
            return;
        }

        desc = jsonObject.optString("desc");
        type = jsonObject.optInt("type");
        // content is always created, even when the "content" key is missing; then all its strings
        // stay null and medal stays 0.
        content = new ContentBean();
        content.parseJson(jsonObject.optJSONObject("content"));

    }

    public static class ContentBean {
        public String autoRefTime;
        public String comAuditFlag;
        public String comId;
        public String degree;
        public String experience;
        public String id;
        public String jobName;
        public int medal;
        public String name;
        public long refTime;
        public String salary;
        public String workplaceList;
        public String specialIconUrl;
        public String specialIconUrlMiddle;
        public boolean talkFlag;
        public String bposition;
        public String bnickname;
        public String bphoto;
        public String recommendExt;


        public void parseJson(JSONObject jsonObject) {

            if (jsonObject == null) {
                return;
            }

            // optString gives "" for a missing key, so a present but sparse object yields empty
            // strings, while a null object leaves them null.
            autoRefTime = jsonObject.optString("autoRefTime");
            comAuditFlag = jsonObject.optString("comAuditFlag");
            comId = jsonObject.optString("comId");
            degree = jsonObject.optString("degree");
            experience = jsonObject.optString("experience");
            id = jsonObject.optString("id");
            jobName = jsonObject.optString("jobName");
            // optInt, optLong and optBoolean give 0, 0 and false for missing or unconvertible
            // values; a numeric string such as "refTime":"17" still parses to 17.
            medal = jsonObject.optInt("medal");
            name = jsonObject.optString("name");
            refTime = jsonObject.optLong("refTime");
            salary = jsonObject.optString("salary");
            workplaceList = jsonObject.optString("workplaceList");
            specialIconUrl = jsonObject.optString("specialIconUrl");
            specialIconUrlMiddle = jsonObject.optString("specialIconUrlMiddle");
            talkFlag = jsonObject.optBoolean("talkFlag");

            bposition = jsonObject.optString("bposition");
            bnickname = jsonObject.optString("bnickname");
            bphoto = jsonObject.optString("bphoto");
            recommendExt = jsonObject.optString("recommendExt");
        }

    }

}
