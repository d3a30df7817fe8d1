/*
 * Reads and writes single SharedPreferences values addressed by a two-element key array, where
 * element 0 names the preference file and element 1 the entry inside it, as ShareConstant builds
 * them. Each call opens that file again in private mode through the application from
 * ServiceProvider, so the application must be available first. Writes use commit, which stores
 * synchronously on the calling thread.
 */
package com.midavik.android.common.sharedpref;

import android.content.Context;
import android.content.SharedPreferences;

import com.dortefen.wand.spi.android.ServiceProvider;

/**
 * sp 工具类
 */
public class ShareLite {

    public static void put(String[] key, String value) {
        getSharePreference(key[0]).edit().putString(key[1], value).commit();
    }

    public static void put(String[] key, boolean value) {
        getSharePreference(key[0]).edit().putBoolean(key[1], value).commit();
    }

    public static void put(String[] key, int value) {
        getSharePreference(key[0]).edit().putInt(key[1], value).commit();
    }

    public static void put(String[] key, long value) {
        getSharePreference(key[0]).edit().putLong(key[1], value).commit();
    }


    /**
     * Unlike the other getters this one takes no default; a missing entry comes back as an empty
     * string, never null.
     */
    public static String get(String[] key) {
        return getSharePreference(key[0]).getString(key[1], "");
    }

    public static boolean get(String[] key, boolean flag) {
        return getSharePreference(key[0]).getBoolean(key[1], flag);
    }

    public static int get(String[] key, int value) {
        return getSharePreference(key[0]).getInt(key[1], value);
    }

    public static long get(String[] key, long value) {
        return getSharePreference(key[0]).getLong(key[1], value);
    }

    private static SharedPreferences getSharePreference(String sharePrefername) {
        return ServiceProvider.getApplication().getSharedPreferences(sharePrefername, Context.MODE_PRIVATE);
    }


}
