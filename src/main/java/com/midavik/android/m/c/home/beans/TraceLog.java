/*
 * Serializable set of string fields for one trace record, where open is a string flag read through
 * isOpen.
 */
package com.midavik.android.m.c.home.beans;

import android.text.TextUtils;

import java.io.Serializable;

public class TraceLog implements Serializable {

    public String duration;
    public String pagetype;
    public String targeturl;
    public String time;
    public String pid;
    public String open;

    public String percent;

    private static final long serialVersionUID = -4463634173454204906L;

    public boolean isOpen() {
        // Only the exact string "1" counts; TextUtils.equals accepts null, so an unset open gives
        // false.
        return TextUtils.equals("1", open);
    }

}
