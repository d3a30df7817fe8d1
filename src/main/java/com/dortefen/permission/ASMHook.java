/*
 * Holds two switches in a SharedPreferences from ZPreferences.getMemoryPreferences, both false
 * until set. One says whether location and Wi-Fi data may be read, and WifiManagerProxy checks it.
 * The other says whether the Android ID may be read, and SettingsProxy checks it. eStack logs an
 * error with a filtered call stack so each guarded call site can be traced from the logs.
 */
package com.dortefen.permission;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.dortefen.hrg.zpreferences.ZPreferences;
import com.dortefen.wand.spi.android.ServiceProvider;

public class ASMHook {

    public static final String TAG = "ASMHook";

    /**
     * Initialized at class load, so ServiceProvider must already hold an application when any
     * member here is first used.
     */
    private static final SharedPreferences memorySharedPreference = ZPreferences.getMemoryPreferences(ServiceProvider.getApplication());

    private static final String LOCATION_ENABLE = "LOCATION_ENABLE";//开启后才走系统逻辑，否则伪造
    private static final String ANDROIDID_ENABLE = "ANDROIDID_ENABLE";//是否允许获取ANDROIDID

    public static boolean isLocationEnable() {
        return memorySharedPreference.getBoolean(LOCATION_ENABLE, false);
    }

    public static void openLocationEnable() {
        Log.d(TAG, "openLocationEnable: ASM:HOOK");
        memorySharedPreference.edit().putBoolean(LOCATION_ENABLE, true).apply();
    }

    public static void closeLocationEnable() {
        Log.d(TAG, "closeLocationEnable: ASM:HOOK");
        memorySharedPreference.edit().putBoolean(LOCATION_ENABLE, false).apply();
    }

    public static boolean canGetAndroidId() {
        return memorySharedPreference.getBoolean(ANDROIDID_ENABLE, false);
    }

    public static void setCanGetAndroidId(boolean isCanGetAndroidId) {
        // apply() stores asynchronously, but later reads on the same SharedPreferences already see
        // the new value.
        memorySharedPreference.edit().putBoolean(ANDROIDID_ENABLE, isCanGetAndroidId).apply();
    }


    public static void eStack(String tag, String msg) {
        // A null or empty msg logs only the stack; otherwise msg is prepended with no separator.
        Log.e(tag, TextUtils.isEmpty(msg) ? getCallStack() : msg + getCallStack());
    }

    /**
     * 获取调用栈
     */
    private static String getCallStack() {
        return getStackTrace(Thread.currentThread().getStackTrace());
    }

    /**
     * 获取调用栈字符串
     */
    private static String getStackTrace(StackTraceElement[] stacks) {
        // A null or empty array gives an empty string rather than the bare markers.
        if (stacks == null || stacks.length == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("--Stack-->");
        for (StackTraceElement stack : stacks) {
            String stackStr = stack.toString();
            // Drops frames from this helper, from stack capture and from framework packages
            // (android, java.lang, butterknife), leaving app frames. For example, a frame in
            // SettingsProxy$Secure.getString is kept.
            if (TextUtils.isEmpty(stackStr)
                    || stackStr.contains("getCallStack")
                    || stackStr.contains("eStack")
                    || stackStr.contains("Thread.getStackTrace")
                    || stackStr.contains("VMStack.getThreadStackTrace")
                    || stackStr.contains("com.android.")
                    || stackStr.contains("android.app.")
                    || stackStr.contains("android.os.")
                    || stackStr.contains("android.view.")
                    || stackStr.contains("java.lang.")
                    || stackStr.contains("butterknife.internal.")) {
                continue;
            }
            stringBuilder.append(":#>>");
            stringBuilder.append(stackStr);
            stringBuilder.append("\n");
        }
        stringBuilder.append("<--");
        return stringBuilder.toString();
    }

}
