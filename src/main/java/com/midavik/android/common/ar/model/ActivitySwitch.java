/*
 * Pairs an activity string with an integer switch value.
 */
package com.midavik.android.common.ar.model;

public class ActivitySwitch {
    public String activity;
    public int activitySwitch;
}
