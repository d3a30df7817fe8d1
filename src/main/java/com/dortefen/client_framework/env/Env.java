/*
 * Exposes build flags from BuildConfig and an ICI build number that is resolved lazily and cached
 * in a static field. The lookup goes to memory first, then to the ZStore default store, then falls
 * back to a built-in number that is also written to the store. Once a non-empty value is cached,
 * it holds for the rest of the process.
 */
package com.dortefen.client_framework.env;

import android.text.TextUtils;

import com.dortefen.client_core.logger.core.Logger;
import com.dortefen.client_framework.BuildConfig;
import com.dortefen.hrg.platform.store.ZStore;

/**
 * 环境信息
 * 本类提供：环境信息获取
 *
 */
public class Env {
    private static final String TAG = "Env";
    private static String appIciBuildNumber = "";
    private static final String ICI_BUILD_NUMBER_KEY = "ICI_BUILD_NUMBER_KEY";

    /**
     * APP 是否为DEBUG 包
     *
     * @return true：是DEBUG 包；false：不是DEBUG 包
     */
    public static boolean isDebug() {
        return BuildConfig.APP_IS_DEBUG;
    }

    public static boolean zlogUploadQuickMode() {
        return BuildConfig.ZLOG_UPLOAD_QUICK_MODE;
    }

    /**
     * Always returns an empty string.
     */
    public static String getHotFixBuildNumber() {
        return "";
    }


    /**
     * 获取ICI最新发布的 buildNumber
     */
    public static String getIciBuildNumber() {
        if (TextUtils.isEmpty(appIciBuildNumber)) {
            // 从本地获取iciBuildNumber
            String iciBuildNumber = getIciBuildNumberFromLocal();
            if (!TextUtils.isEmpty(iciBuildNumber)) {
                appIciBuildNumber = iciBuildNumber;
            } else {
                // 本地没有时使用内置的 buildNumber 并保存
                appIciBuildNumber = "355174";
                saveIciBuildNumberToLocal(appIciBuildNumber);
            }
        }
        return appIciBuildNumber;
    }

    /**
     * 从本地获取iciBuildNumber
     */
    private static String getIciBuildNumberFromLocal() {
        String iciBuildNumber = ZStore.getDef().getString(ICI_BUILD_NUMBER_KEY, "");
        Logger.d(TAG, "getIciBuildNumberFromLocal() called iciBuildNumber: " + iciBuildNumber);
        return iciBuildNumber;
    }

    /**
     * 将iciBuildNumber保存到本地
     */
    private static void saveIciBuildNumberToLocal(String iciBuildNumber) {
        ZStore.getDef().putString(ICI_BUILD_NUMBER_KEY, iciBuildNumber);
    }

}
