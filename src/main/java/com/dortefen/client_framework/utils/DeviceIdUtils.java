/*
 * Keeps a random device id and a copy of the system Android ID in one private preference file, so
 * that later reads return the same values. getDeviceId creates its id lazily on the first read.
 * generateAndSaveDeviceInfos also copies the Android ID, but only once. getAndroidId reads only
 * that stored copy, so it returns an empty string until the save step has run.
 */
package com.dortefen.client_framework.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.dortefen.wand.spi.android.ServiceProvider;

import java.util.UUID;

/**
 * 设备 id：首次生成后保存，之后一直使用
 */
public final class DeviceIdUtils {

    private static final String SP_NAME = "yc_device";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_ANDROID_ID = "android_id";

    private DeviceIdUtils() {
    }

    /**
     * The preferences are looked up on each call through the Application held by ServiceProvider.
     */
    private static SharedPreferences sp() {
        return ServiceProvider.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 同意隐私协议后生成并保存设备信息
     */
    public static void generateAndSaveDeviceInfos() {
        getDeviceId();
        // The ID is copied only while the stored value is absent or empty, so the first value read
        // stays in place from then on.
        if (TextUtils.isEmpty(sp().getString(KEY_ANDROID_ID, null))) {
            String androidId = Settings.Secure.getString(ServiceProvider.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
            sp().edit().putString(KEY_ANDROID_ID, androidId == null ? "" : androidId).apply();
        }
    }

    public static String getDeviceId() {
        String id = sp().getString(KEY_DEVICE_ID, null);
        if (TextUtils.isEmpty(id)) {
            // Removing the hyphens turns the 36-character UUID text into 32 hex characters. The id
            // is saved at once, so later calls return this same value.
            id = UUID.randomUUID().toString().replace("-", "");
            sp().edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    public static String getAndroidId() {
        return sp().getString(KEY_ANDROID_ID, "");
    }

    // 追踪用的 id，与设备 id 相同
    public static String getZpFollowId() {
        // Shares the same stored value, so it also creates that value on the first call.
        return getDeviceId();
    }
}
