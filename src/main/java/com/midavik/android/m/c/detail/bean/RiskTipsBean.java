/*
 * Holds a risk warning block: a title, a text, an action string and an optional report link with
 * its own title and action.
 */
package com.midavik.android.m.c.detail.bean;

import com.google.gson.annotations.SerializedName;

public class RiskTipsBean extends BaseItemBean {

    @SerializedName("title")
    public String title;

    /**
     * When this is empty after parsing, the detail deserializer replaces the bean with a
     * DetailEmptyBean.
     */
    @SerializedName("text")
    public String text;

    @SerializedName("action")
    public String action;

    @SerializedName("report")
    public Report report;

    public static class Report {
        @SerializedName("title")
        public String title;
        @SerializedName("action")
        public String action;

    }

    @Override
    public String getItemType() {
        return JobDetailInfoBean.Constant.RISK_TIPS;
    }
}
