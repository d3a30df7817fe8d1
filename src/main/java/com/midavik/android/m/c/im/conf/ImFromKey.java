/*
 * Holds the key under which friend info is passed when a page is opened.
 */
package com.midavik.android.m.c.im.conf;

/**
 * 说明：页面来源跳转Key
 */
public interface ImFromKey {
    public static final String PARAM_FRIEND_INFO = "param_friend_info";
}
