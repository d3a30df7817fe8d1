/*
 * Debug logging under the DeviceId tag; a null message logs as "null".
 */
package com.dortefen.xxzl.deviceid.utils;

import android.util.Log;

public class LogUtil {
    public static void d(String msg) {
        Log.d("DeviceId", String.valueOf(msg));
    }
}
