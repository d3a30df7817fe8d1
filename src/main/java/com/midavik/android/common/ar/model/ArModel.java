/*
 * Plain public-field holder for one AR activity's ids, URL strings, display texts and int flags;
 * times are int values, and nothing here checks them.
 */
package com.midavik.android.common.ar.model;

public class ArModel {

    public String activityId;
    public String activityImageUrl;
    public String activityTargetUrl;
    public String activityResultUrl;
    public int startTime;
    public int endTime;
    public int showFlag;
    public int activityFlag;
    public int hotFlag;
    public String role;
    public String des;
    public String purl;
    public String turl;
    public String name;
    public String adWords;
    public String hotLine;
    public String sharedUrl;
}
