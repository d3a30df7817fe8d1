/*
 * Holds the publisher card of a detail page, filled from JSON by Gson: name, post, avatar URL,
 * action string, liveness text and company alias.
 */
package com.midavik.android.m.c.detail.bean;

import com.google.gson.annotations.SerializedName;

public class PublisherInfoBean extends BaseItemBean {

    @SerializedName("name")
    public String name;

    @SerializedName("post")
    public String post;

    // 会做半径切图
    @SerializedName("iconUrl")
    public String iconUrl;

    @SerializedName("action")
    public String action;

    @SerializedName("liveness")
    public String liveness;

    @SerializedName("companyAlias")
    public String companyAlias;

    /**
     * Returns the jobPublisherInfo key, which maps back to this class in the detail deserializer.
     */
    @Override
    public String getItemType() {
        return JobDetailInfoBean.Constant.JOB_PUBLISHER_INFO;
    }

}
