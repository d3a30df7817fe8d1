/*
 * Holds the company block of a job detail page, filled from JSON by Gson through the
 * SerializedName keys. getItemType returns the companyInfo key, which is the key the detail
 * deserializer maps to this class.
 */
package com.midavik.android.m.c.detail.bean;

import com.google.gson.annotations.SerializedName;

public class CompanyInfoBean extends BaseItemBean {

    @SerializedName("name")
    public String name;

    @SerializedName("logoUrl")
    public String logoUrl;

    @SerializedName("employeeSize")
    public String employeeSize;

    @SerializedName("industry")
    public String industry;

    @SerializedName("workAddress")
    public WorkAddress workAddress;

    @SerializedName("action")
    public String action;

    /**
     * Nested address object with its own display text, map image URL and action string.
     */
    public static class WorkAddress {

        @SerializedName("address")
        public String address;

        @SerializedName("mapUrl")
        public String mapUrl;

        @SerializedName("action")
        public String action;

    }

    /**
     * This flag has no SerializedName, so Gson would match it by its field name hasShown.
     */
    public boolean hasShown;

    @Override
    public String getItemType() {
        return JobDetailInfoBean.Constant.COMPANY_INFO;
    }
}
