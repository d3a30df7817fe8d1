/*
 * Static trace entry points for IM pages, keyed by a PageInfo and an event key; the single-extra
 * overload forwards to the five-argument form with ex2 and ex3 set to null.
 */
package com.midavik.android.m.c.im.utils;

import com.dortefen.client_framework.zlog.page.PageInfo;

/**
 * IM模块跟踪数据统一记录
 */
public final class IMTrace {

    private IMTrace() {

    }

    public static void traceForDoSendAction(PageInfo pageid, String refer, String mbUid){
    }

    public static void trace(PageInfo pageInfo, String key) {
        getKey(key);
    }

    public static void trace(PageInfo pageInfo, String key, String ex1) {
        trace(pageInfo, key, ex1, null, null);
    }

    private static String getKey(String key) {
        return key;
    }

    public static void trace(PageInfo pageInfo, String key, String ex1, String ex2, String ex3) {
    }

}
