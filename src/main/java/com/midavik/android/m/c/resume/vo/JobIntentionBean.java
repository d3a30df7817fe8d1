/*
 * Serializable record of one job intention: target area and category ids and names, a salary range
 * as strings, and a delete flag that starts false; every string field except id and resumeId
 * starts empty rather than null.
 */
package com.midavik.android.m.c.resume.vo;

import java.io.Serializable;

public class JobIntentionBean implements Serializable {

    private static final long serialVersionUID = 3454250724295874637L;

    public String id;
    public String resumeId;
    public String targetAreaId = "";
    public String targetAreaName = "";
    public String targetCateId = "";
    public String targetCateName = "";

    public String lowerSalary = "";
    public String upperSalary = "";
    public boolean canDelete = false;

}
