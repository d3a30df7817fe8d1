/*
 * Thin wrappers over one private SharedPreferences file named lego_persistent. Each call looks the
 * file up by name through the given Context, then either reads one key with a default or writes
 * one key through an editor. The set and save variants only forward to the put methods.
 */
package com.alnolin.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Lego 日志的持久化参数（SharedPreferences）
 */
public class SharePersistentUtils {

	private static final String PREFERENCE_NAME = "lego_persistent";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key, String defValue) {
		return getPreferences(context).getString(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		// apply() updates the in-memory values at once and writes to disk in the background, so a
		// read right after sees the new value, but a crash before the write can lose it.
		getPreferences(context).edit().putString(key, value).apply();
	}

	public static void setString(Context context, String key, String value) {
		putString(context, key, value);
	}

	public static void saveString(Context context, String key, String value) {
		putString(context, key, value);
	}

	public static boolean getBoolean(Context context, String key) {
		// A key that was never written reads as false.
		return getPreferences(context).getBoolean(key, false);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).apply();
	}

	public static void setBoolean(Context context, String key, boolean value) {
		putBoolean(context, key, value);
	}
}
