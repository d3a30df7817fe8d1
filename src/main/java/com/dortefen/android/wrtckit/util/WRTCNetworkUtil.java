/*
 * Tells whether the device has no connection, Wi-Fi or some other connected network.
 */
package com.dortefen.android.wrtckit.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 当前网络类型（视频通话在移动网络下先提示）。
 */
public class WRTCNetworkUtil {
    public enum NetworkConnectType {NONE, WIFI, MOBILE}

    public static NetworkConnectType getNetworkConnectType() {
        // WRTCEnvi.appContext must already be set, because this line dereferences it without a
        // null check.
        ConnectivityManager cm = (ConnectivityManager) WRTCEnvi.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkConnectType.NONE;
        }
        // Any connected type other than Wi-Fi, such as mobile data or ethernet, is reported as
        // MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkConnectType.WIFI : NetworkConnectType.MOBILE;
    }
}
