/*
 * Non-serializable record of delivery state, id, remaining days and CV id, all kept as strings.
 */
package com.midavik.android.m.model;

/**
 * 说明:简历投递的简单反馈信息
 */
public class ResumeDeliver {
    public String state;
    public String id;
    public String remainDays;
    public String cvid;
}
