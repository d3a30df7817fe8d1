/*
 * Holds the result of a route match: the target Activity class and the matched route string.
 */
package com.midavik.android.common.dispatcher.model;

import android.app.Activity;

/**
 * 路由匹配结果：目标Activity和命中的路由
 */
public class DisPatcherInfo {
    public Class<? extends Activity> targetClass;
    public String matchUrl;
}
