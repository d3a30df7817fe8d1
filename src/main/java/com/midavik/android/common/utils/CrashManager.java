/*
 * Decides whether to restart after a crash. It remembers a hash of the last crash text in
 * preferences, and returns false when the same text comes twice in a row.
 */
package com.midavik.android.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dortefen.wand.spi.android.ServiceProvider;

/**
 * 崩溃后是否重启：同一个崩溃连续出现时不再重启，免得反复崩溃
 */
public class CrashManager {

    private static final String PREFS = "crash_manager";
    private static final String KEY_LAST = "last_crash";

    public static boolean ifRestart(String crashInfo) {
        SharedPreferences sp = ServiceProvider.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String signature = String.valueOf(crashInfo == null ? 0 : crashInfo.hashCode());
        boolean repeated = signature.equals(sp.getString(KEY_LAST, null));
        // commit writes synchronously, so the signature is saved before the process ends. A null
        // crash text is stored as "0".
        sp.edit().putString(KEY_LAST, signature).commit();
        return !repeated;
    }
}
