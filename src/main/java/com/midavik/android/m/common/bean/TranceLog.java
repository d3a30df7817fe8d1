/*
 * Gson bean whose public fields take JSON keys of the same name, except pagetype, which fills
 * pageType.
 */
package com.midavik.android.m.common.bean;

import com.google.gson.annotations.SerializedName;

public class TranceLog {

    @SerializedName("open")
    public int open;
    @SerializedName("reportTime")
    public int reportTime;
    @SerializedName("pagetype")
    public String pageType;
    @SerializedName("pid")
    public int pid;
    @SerializedName("targetUrl")
    public String targetUrl;
}
