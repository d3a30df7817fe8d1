package com.dortefen.permission;

import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Device identifiers are never read from the TelephonyManager: both calls give an empty string.
 */
public class TelephonyManagerProxy {

    public static String TAG = "ASM:HOOK:TelephonyManager";

    public static String getDeviceId(TelephonyManager telephonyManager) {
        Log.d(TAG, "getDeviceId");
        return "";
    }

    public static String getSubscriberId(TelephonyManager telephonyManager) {
        Log.d(TAG, "getSubscriberId");
        return "";
    }
}
