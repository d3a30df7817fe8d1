/*
 * Marks the first check after install with one boolean in private preferences. Because the first
 * call sets the flag, two calls in one launch return "1" and then "0". Clearing app data removes
 * the flag, so the next call reports a first open again.
 */
package com.dortefen.client_framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dortefen.wand.spi.android.ServiceProvider;

public final class NewInstallUtils {

    private static final String SP_NAME = "yc_new_install";
    private static final String KEY_OPENED = "opened";

    private NewInstallUtils() {
    }

    /**
     * 安装后第一次打开返回 "1"，之后返回 "0"
     */
    public static String appIsFirstOpenAfterNewInstall() {
        SharedPreferences sp = ServiceProvider.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (sp.getBoolean(KEY_OPENED, false)) {
            return "0";
        }
        // apply writes asynchronously, but the next read in the same process already sees true.
        sp.edit().putBoolean(KEY_OPENED, true).apply();
        return "1";
    }
}
