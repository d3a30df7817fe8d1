/*
 * Supplies the hotfix framework with the patch configuration URL, the build number and the CPU
 * architecture, and keeps a persisted test switch. The URL is built from the app version name and
 * cached in a static field shared by every instance. setTestEnable stores the switch both in
 * memory and in private preferences, then clears the cached URL so the next getPatchConfigUrl call
 * rebuilds it.
 */
package com.midavik.android.m.common.tinker;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dortefen.client_framework.env.Env;
import com.dortefen.client_framework.utils.AndroidUtil;
import com.dortefen.hrg.hotfix.HotfixManager;
import com.dortefen.hrg.hotfix.IHotfixAppConfig;
import com.dortefen.hrg.utils.app.PackageUtils;
import com.dortefen.wand.spi.android.ServiceProvider;

public class HotfixConfigImpl implements IHotfixAppConfig {

    /**
     * Cached result of getRequestUrl; while it is null or empty, each read tries to rebuild it.
     */
    private static String url;

    @Override
    public String getPatchConfigUrl() {
        if (TextUtils.isEmpty(url)) {
            url = getRequestUrl();
        }

        return url;
    }

    private String getRequestUrl() {
        String appVersionName = PackageUtils.getVersionName();
        if (!TextUtils.isEmpty(appVersionName)) {
            String format = String.format("%s/hotfix/v%s.json",
                    "https://cdn.example/app", appVersionName);
            HotfixManager.log("配置文件url：" + format);
            return format;
        }
        return null;
    }

    @Override
    public String getAppBuildId() {
        return Env.getIciBuildNumber();
    }

    @Override
    public String getAppCPUArch() {
        return AndroidUtil.getCPUArch();
    }

    /**
     * Null until first read, so preferences are read at most once per process.
     */
    private static Boolean testEnable;

    private static SharedPreferences getSharedPreferences() {
        return ServiceProvider.getApplication().
                getSharedPreferences("Tinker.HotfixManager", Context.MODE_PRIVATE);
    }

    public static void setTestEnable(boolean enable) {
        testEnable = enable;
        getSharedPreferences().edit().putBoolean("testEnable", enable).commit();
        url = null;
    }

    public static boolean isTestEnable() {
        if (testEnable == null) {
            testEnable = getSharedPreferences().getBoolean("testEnable", false);
        }

        return testEnable;
    }
}
