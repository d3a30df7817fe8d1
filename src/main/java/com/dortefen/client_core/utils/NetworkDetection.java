/*
 * Each check asks ConnectivityManager for the active network through getActiveInfo, which gives
 * null for a null context, a missing service or an exception. Callers treat that null as no
 * connection. getNetworkState ranks the network as one of the NETWORK_ codes, and getNetworkType
 * maps that code to a short lowercase name.
 */
package com.dortefen.client_core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Network state from ConnectivityManager.
 */
public final class NetworkDetection {

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_2G = 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_4G = 4;
    public static final int NETWORK_MOBILE = 5;

    private NetworkDetection() {
    }

    private static NetworkInfo getActiveInfo(Context context) {
        if (context == null) return null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return null;
        try {
            return cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean getIsConnected(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * Same result as getIsConnected.
     */
    public static boolean getIsNetworkConnected(Context context) {
        return getIsConnected(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveInfo(context);
        // Stricter than getIsConnected, since the network must also report itself available.
        return info != null && info.isAvailable() && info.isConnected();
    }

    public static boolean getIsWifiConnected(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * One of the NETWORK_ constants.
     */
    public static int getNetworkState(Context context) {
        NetworkInfo info = getActiveInfo(context);
        // Checks run in order: no connection, then Wi-Fi, then any other non-mobile type, such as
        // Ethernet, which is reported as NETWORK_MOBILE.
        if (info == null || !info.isConnected()) return NETWORK_NONE;
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return NETWORK_WIFI;
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) return NETWORK_MOBILE;
        // Mobile subtypes are grouped by generation; HSPA gives NETWORK_3G and LTE gives
        // NETWORK_4G, while subtypes not listed, such as NR, fall to NETWORK_MOBILE.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_4G;
            default:
                return NETWORK_MOBILE;
        }
    }

    // 请求头使用的网络类型名称
    public static String getNetworkType(Context context) {
        switch (getNetworkState(context)) {
            case NETWORK_WIFI:
                return "wifi";
            case NETWORK_2G:
                return "2g";
            case NETWORK_3G:
                return "3g";
            case NETWORK_4G:
                return "4g";
            case NETWORK_MOBILE:
                return "mobile";
            // NETWORK_NONE and any other code both give "none".
            default:
                return "none";
        }
    }
}
