/*
 * Request fields for saving one job intention: ids, area, category and a salary range held as
 * strings.
 */
package com.midavik.android.m.c.resume.vo;

public class JobIntentionParam {

    public String targetAreaId;
    public String resumeId;
    public String salaryHigh;
    public String targetCateId;
    public String salaryLow;
    public String id;
}
