/*
 * Holds the top title block of a job detail: job title, salary with its unit, work address, icon
 * URLs, and the experience, education and company-size requirements. All values are strings, as
 * parsed by Gson.
 */
package com.midavik.android.m.c.detail.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TitleInfoBean extends BaseItemBean {

    @SerializedName("title")
    public String title;

    @SerializedName("salary")
    public String salary;

    @SerializedName("unit")
    public String unit;

    @SerializedName("workAddress")
    public String workAddress;

    /**
     * A list of plain strings from JSON.
     */
    @SerializedName("jobIcon")
    public List<String> jobIcon;

    @SerializedName("yearsOfWorking")
    public String yearsOfWorking;

    @SerializedName("educationRequired")
    public String educationRequired;

    @SerializedName("employeeSize")
    public String employeeSize;

    @Override
    public String getItemType() {
        return JobDetailInfoBean.Constant.JOB_TITLE_INFO;
    }
}
