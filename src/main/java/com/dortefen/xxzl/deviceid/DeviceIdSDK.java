/*
 * Gives the Android id from secure settings, or an empty string when it is absent, and two random
 * ids that are created on first use and kept in private preferences.
 */
package com.dortefen.xxzl.deviceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * Device identifiers: the Android id, and a random id kept in preferences for smartId and cid.
 */
public class DeviceIdSDK {
    private static String storedId(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("xxzl_deviceid", Context.MODE_PRIVATE);
        String id = sp.getString(key, null);
        if (id == null) {
            // A random UUID with its dashes removed gives 32 hex characters; apply writes it
            // asynchronously, and the value is returned at once.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(key, id).apply();
        }
        return id;
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getSmartId(Context context) {
        return storedId(context, "smartId");
    }

    public static String getCid(Context context) {
        return storedId(context, "cid");
    }
}
