/*
 * Swaps an incoming url for a configured target by comparing it with each origin in routerItems,
 * with the dispatcher scheme prefixed to both sides.
 */
package com.midavik.android.common.router;

import android.text.TextUtils;

import com.midavik.android.common.dispatcher.impl.ActivityDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 入口地址维护中心
 *
 */

public class ChrRouterCenter {

    /**
     * Shared mutable list read on every lookup; when it is empty, getTargetUrl returns its input
     * unchanged.
     */
    public static List<RouterInfo.RouterInfoData> routerItems = new ArrayList<>();

    /**
     * 返回真正要处理的url
     */
    public static String getTargetUrl(String url) {
        if (routerItems == null || routerItems.isEmpty() || TextUtils.isEmpty(url))
            return url;

        for (RouterInfo.RouterInfoData data : routerItems) {
            if (data != null && !TextUtils.isEmpty(data.origin)) {
                String s = ActivityDispatcher.SCHEME + "://" + data.origin;
                if (TextUtils.equals(url, s)) {
                    if (!TextUtils.isEmpty(data.target)) {
                        return ActivityDispatcher.SCHEME + "://" + data.target;
                    }
                }
            }
        }
        return url;
    }
}
