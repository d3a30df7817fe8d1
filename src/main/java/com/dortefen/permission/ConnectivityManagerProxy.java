/*
 * Replaces ConnectivityManager.getActiveNetworkInfo: it logs and always returns null, so callers
 * must handle missing network info.
 */
package com.dortefen.permission;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class ConnectivityManagerProxy {


    public static String TAG = "ASM:HOOK:ConnectivityManager";

    public static NetworkInfo getActiveNetworkInfo(ConnectivityManager connectivityManager) {
        Log.d(TAG, "getActiveNetworkInfo: ");
        return null;
    }

}
