/*
 * Job status block of the home response, holding a string code with message, button text and
 * action url fields mapped by their JSON names.
 */
package com.midavik.android.m.c.home.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeJobStatus implements Serializable {

    private static final long serialVersionUID = -1143762231236838050L;
    /**
     * Both constants are strings because code is a string, so comparisons must be string equality.
     */
    public static final String CITY_NOT_OPEN = "-1"; // 城市未开放
    public static final String RECOMMEND_NOT_OPEN = "-100001"; // 智能推荐未开放

    @SerializedName("actionUrl")
    public String actionUrl;
    @SerializedName("btnMsg")
    public String btnMsg;
    @SerializedName("code")
    public String code;
    @SerializedName("contentMsg")
    public String contentMsg;
}
