/*
 * Reads and writes values in named SharedPreferences files opened in MODE_PRIVATE. Protected
 * helpers work on an already opened SharedPreferences for subclasses, while the public overloads
 * open the file by name from the application context on each call. Every write calls commit(),
 * which writes synchronously; its success result is dropped.
 */
package com.midavik.android.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dortefen.wand.spi.android.ServiceProvider;

/**
 * SharedPreferences 工具类
 */
public class BaseSPUtil {
    protected static SharedPreferences sharedPref(Context context, String spfname) {
        return context.getSharedPreferences(spfname, Context.MODE_PRIVATE);
    }

    protected static void putString(SharedPreferences sp, String key, String value) {
        // commit() blocks the calling thread until the value is written.
        sp.edit().putString(key, value).commit();
    }
    public static void putString(String spfName, String key, String value) {
        sharedPref(ServiceProvider.getApplication(),spfName).edit().putString(key,value).commit();
    }


    /**
     * A null sp gives "", the same as a missing key.
     */
    protected static String getString(SharedPreferences sp, String key) {
        if(sp != null)
            return sp.getString(key, "");
        return "";
    }

    public static String getString(String spfName, String key, String defaultValue) {
        SharedPreferences sp=sharedPref(ServiceProvider.getApplication(),spfName);
        // A missing key gives defaultValue.
        return sp.getString(key, defaultValue);
    }

    protected static void putBoolean(SharedPreferences sp, String key, boolean value) {
        sp.edit().putBoolean(key, value).commit();
    }

    public static void putBoolean(String spfName, String key, boolean isSelect) {
        sharedPref(ServiceProvider.getApplication(),spfName).edit().putBoolean(key,isSelect).commit();
    }

    protected static Boolean getBoolean(SharedPreferences sp, String key) {
        if(sp != null)
            return sp.getBoolean(key, false);
        return false;
    }

    /**
     * With a null sp this returns false, not defaultValue.
     */
    protected static Boolean getBoolean(SharedPreferences sp, String key, Boolean defaultValue) {
        if(sp != null)
            return sp.getBoolean(key, defaultValue);
        return false;
    }

    public static Boolean getBoolean(String spfName, String key, Boolean defaultValue){
        SharedPreferences sp=sharedPref(ServiceProvider.getApplication(),spfName);
        return getBoolean(sp, key, defaultValue);
    }

    protected static void putInt(SharedPreferences sp, String key, int value) {
        sp.edit().putInt(key, value).commit();
    }

    protected static int getInt(SharedPreferences sp, String key) {
        // A missing key reads as -1.
        return getInt(sp,key,-1);
    }

    /**
     * A null sp gives -1 even when a different defaultValue is passed.
     */
    protected static int getInt(SharedPreferences sp, String key, int defaultValue) {
        if(sp != null)
            return sp.getInt(key, defaultValue);
        return -1;
    }

    protected static void putLong(SharedPreferences sp, String key, Long value) {
        // value is unboxed for putLong, so passing null throws a NullPointerException.
        sp.edit().putLong(key, value).commit();
    }

    protected static long getLong(SharedPreferences sp, String key) {
        // A missing key and a null sp both give 0.
        if(sp != null)
            return sp.getLong(key, 0L);
        return 0L;
    }
}
