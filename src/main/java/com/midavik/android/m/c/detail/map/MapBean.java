/*
 * Gson-mapped holder for a location's coordinates as strings, plus company name and job title;
 * each JSON key equals its field name.
 */
package com.midavik.android.m.c.detail.map;

import com.google.gson.annotations.SerializedName;

public class MapBean {
    @SerializedName("lat")
    public String lat;
    @SerializedName("lon")
    public String lon;
    @SerializedName("companyName")
    public String companyName;
    @SerializedName("jobTitle")
    public String jobTitle;
}
