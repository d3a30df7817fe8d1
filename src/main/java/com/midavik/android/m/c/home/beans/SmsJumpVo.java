/*
 * Carries a single action string read from the JSON key "action".
 */
package com.midavik.android.m.c.home.beans;

import com.google.gson.annotations.SerializedName;

public class SmsJumpVo {
    @SerializedName("action")
    public String action;
}
