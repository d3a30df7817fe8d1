/*
 * Thin wrapper over a private SharedPreferences file named give_score. Each setter opens an editor
 * and applies one value.
 */
package com.midavik.android.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 评分弹框的本地记录（拒绝次数、上次弹出时间、是否已评分）
 */
public class ClientSPUtil {

    private static SharedPreferences giveScore(Context context) {
        return context.getSharedPreferences("give_score", Context.MODE_PRIVATE);
    }

    public static void storageLongGiveScore(Context context, String key, long value) {
        // apply writes asynchronously. Later reads in this process see the value at once, but it
        // reaches disk afterwards.
        giveScore(context).edit().putLong(key, value).apply();
    }

    public static int loadIntGiveScore(Context context, String key) {
        // A missing key reads as 0.
        return giveScore(context).getInt(key, 0);
    }

    public static void storageIntGiveScore(Context context, String key, int value) {
        giveScore(context).edit().putInt(key, value).apply();
    }

    public static void storageBooleanGiveScore(Context context, String key, boolean value) {
        giveScore(context).edit().putBoolean(key, value).apply();
    }
}
