/*
 * Holds the icon, text and bar color of a header banner item, which getType always tags as
 * "visitorHeadBanner".
 */
package com.midavik.android.m.c.home.beans;

import android.text.TextUtils;

import com.midavik.android.m.c.home.beans.base.IJobBaseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VisitorHomeHeadInfo implements Serializable, IJobBaseBean {

    private static final long serialVersionUID = -3726029888157294274L;

    @SerializedName("icon")
    public String icon;

    @SerializedName("text")
    public String text;

    @SerializedName("barColor")
    public String barColor;


    public boolean isValid() {
        // Only icon is required, so empty text or barColor still counts as valid.
        return !TextUtils.isEmpty(icon);

    }

    @Override
    public String getType() {
        return "visitorHeadBanner";
    }
}
