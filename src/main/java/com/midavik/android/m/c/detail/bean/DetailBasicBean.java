/*
 * Holds page-level detail settings parsed by Gson: the collection button state, the chat status
 * and button text, and a header background image URL.
 */
package com.midavik.android.m.c.detail.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DetailBasicBean implements Serializable {
    /**
     * Kept fixed so Java serialization of stored instances stays compatible while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1970931615591759055L;

    @SerializedName("isShowCollection")
    public boolean isShowCollection;

    @SerializedName("isCollected")
    public boolean isCollected;

    /**
     * Values to compare imStatus against; it is a string, so compare with equals.
     */
    public static final String HAS_CONNECTED = "1";
    public static final String NOT_CONNECTED = "0";

    @SerializedName("imStatus")
    public String imStatus;           // 0未沟通；1已沟通

    @SerializedName("imBtnContent")
    public String imBtnContent;

    // 职位介绍 背景图片地址，没有就不给值
    @SerializedName("headBackgroundImage")
    public String headBackgroundImage;
}
