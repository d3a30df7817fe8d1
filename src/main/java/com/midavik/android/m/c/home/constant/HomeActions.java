/*
 * Holds the string key HAS_SHOW_MAIN_GUIDE, whose value is spelled the same as its name.
 */
package com.midavik.android.m.c.home.constant;

public class HomeActions {
    /**
     * 全局引导
     */
    public static final String HAS_SHOW_MAIN_GUIDE = "HAS_SHOW_MAIN_GUIDE";
}
