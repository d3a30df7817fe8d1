/*
 * Static entry points that normalize a url and pass it to the Router library to start the matching
 * screen. Each public method first rejects an empty path, plus a null activity or an empty key or
 * null params where those are taken, and returns false. It then runs encodeUrl and either calls
 * Router.open directly or builds an ActivityRoute to set a request code or an extra before
 * opening. On valid input the result is whatever the Router reports.
 */
package com.midavik.android.common.router;

import android.app.Activity;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.campusapp.router.Router;
import cn.campusapp.router.route.ActivityRoute;

import com.midavik.android.common.dispatcher.impl.ActivityDispatcher;
import com.midavik.android.common.utils.LogUtil;

import java.io.Serializable;

/**
 * 路由分发控制器
 *
 *
 */

public class ChrDisPatcherManager {

    /**
     * Drops the first force. marker, then adds a tab index chosen by which section path the url
     * contains: customer tabs 0 to 3 and business tabs 0 to 2. It also renames industryid for job
     * search. Example: a customer/message url gets appendTabIndex with 2.
     */
    private static String encodeUrl(String url) {
        if (url.contains("force.")) {
            // Removed before any check, so the section tests below see the url without it.
            url = url.replaceFirst("force\\.", "");
        }

        // 条件始终按原url判断，结果写入result；url不整体解码，编码的url参数读取时解码一次，其自带的查询保持完整
        String result = url;

        if (url.contains("customer/recommend")) {
            result = ActivityDispatcher.appendTabIndex(result, "0");
        }

        if (url.contains("customer/discover")) {
            result = ActivityDispatcher.appendTabIndex(result, "1");
        }

        if (url.contains("customer/message")) {
            result = ActivityDispatcher.appendTabIndex(result, "2");
        }

        if (url.contains("customer/mycenter")) {
            result = ActivityDispatcher.appendTabIndex(result, "3");
        }

        if (url.contains("business/recommend")) {
            result = ActivityDispatcher.appendTabIndex(result, "0");
        }

        if (url.contains("business/message")) {
            result = ActivityDispatcher.appendTabIndex(result, "1");
        }

        if (url.contains("business/mycenter")) {
            result = ActivityDispatcher.appendTabIndex(result, "2");
        }


        if (url.contains("customer/jobsearch")) {
            if(url.contains("industryid")) {
                // replace changes every occurrence in the url, not only the parameter name.
                result = result.replace("industryid", "industryId");
            }
        }

        return result;
    }

    private static final String PARAM_URL = "url";

    /**
     * 打开路由，url为空时返回false
     */
    public static boolean open(String path) {
        boolean isSuccess = true;

        if (TextUtils.isEmpty(path)) {
            isSuccess = false;
            LogUtil.e("lz", "open——》url为null");
            return isSuccess;
        }

        path = encodeUrl(path);

        isSuccess = Router.open(path);

        return isSuccess;
    }

    public static boolean open(Activity activity, String path) {
        boolean isSuccess = false;

        if (TextUtils.isEmpty(path) || null == activity) {
            isSuccess = false;
            LogUtil.e("lz", "openUrl失败");
            return isSuccess;
        }

        path = encodeUrl(path);

        isSuccess = Router.open(activity, path);

        return isSuccess;
    }

    public static boolean openForResult(Activity activity, String path, int mRequestCode) {
        boolean isSuccess = false;

        if (TextUtils.isEmpty(path) || null == activity) {
            isSuccess = false;
            LogUtil.e("lz", "openUrl失败");
            return isSuccess;
        }

        path = encodeUrl(path);

        // The result of Router.getRoute is cast to ActivityRoute, so this method expects the url
        // to resolve to an activity route.
        ActivityRoute route = (ActivityRoute) Router.getRoute(path);
        route = route.withOpenMethodStartForResult(activity, mRequestCode);
        isSuccess = route.open();

        return isSuccess;
    }

    /**
     * The Serializable and Parcelable overloads differ only in the type of extra attached under
     * key.
     */
    public static boolean openWithParams(String path,
                                         String key, Serializable params) {
        boolean isSuccess = false;

        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(key) || null == params) {
            isSuccess = false;
            LogUtil.e("lz", "openUrl失败");
            return isSuccess;
        }

        path = encodeUrl(path);

        ActivityRoute route = (ActivityRoute) Router.getRoute(path);
        route = route.withParams(key, params);
        isSuccess = route.open();

        return isSuccess;
    }

    public static boolean openWithParams(String path,
                                         String key, Parcelable params) {
        boolean isSuccess = false;

        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(key) || null == params) {
            isSuccess = false;
            LogUtil.e("lz", "openUrl失败");
            return isSuccess;
        }

        path = encodeUrl(path);
        ActivityRoute route = (ActivityRoute) Router.getRoute(path);
        route = route.withParams(key, params);
        isSuccess = route.open();

        return isSuccess;
    }

}
