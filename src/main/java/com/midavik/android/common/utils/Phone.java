/*
 * Instance helpers about the device and its connection: network availability and type, a cached
 * device id, placing or showing a call, the SIM operator and the Wi-Fi IP address. Two fields, the
 * device id and the operator name, keep their results for the life of the instance, so later calls
 * skip the system lookups. The constructor is package-private, so only code in this package
 * creates instances.
 */
package com.midavik.android.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dortefen.wand.spi.android.ServiceProvider;

public class Phone {

    Phone() {
    }

    public boolean isNetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) (ServiceProvider.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
        if (cm == null)
            return false;
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null) {
            if (networkInfo.isConnected()) {
                // Both isConnected and a CONNECTED state are required; a missing service or no
                // active network gives false.
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED)
                    return true;
            }
        }
        return false;
    }

    private String imei;

    public String deviceId() {
        if (!TextUtils.isEmpty(imei))
            return imei;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) ServiceProvider.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
            imei = telephonyManager.getDeviceId();
        } catch (Exception ex) {
        }
        // An empty, all-zero or "0" id from the system counts as no id, and the value saved
        // earlier through SPUtil is used instead.
        if (TextUtils.isEmpty(imei)
                || "000000000000000".equals(imei)
                || "0".equals(imei)) {
            imei = SPUtil.getImeikey();
        }

        // 无可用设备号时生成一个以35开头的15位随机号并保存
        if (TextUtils.isEmpty(imei)) {
            // The id is "35" plus 13 random digits from 0 to 9, 15 digits in all. It is saved
            // through SPUtil.putImeikey, so getImeikey above returns it on later calls.
            StringBuilder deviceId = new StringBuilder("35");
            for (int i = 0; i < 13; i++) {
                int t = (int) (Math.random() * 10);
                deviceId.append(String.valueOf(t));
            }
            imei = deviceId.toString();
            SPUtil.putImeikey(imei);
        }

        return imei;
    }

    public void callPhone(Context context, String number) {
        try {
            Uri mUri = Uri.parse("tel:" + number);
            // ACTION_CALL dials at once and needs CALL_PHONE. A SecurityException or any other
            // failure is swallowed, so the caller gets no sign that the call did not start.
            // NEW_TASK lets a non-Activity context start it.
            Intent intent = new Intent(Intent.ACTION_CALL, mUri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (SecurityException se) {
        } catch (Exception e) {
        }
    }

    public void callPhoneView(Context context, String number) {
        try {
            Uri uri = Uri.parse("tel:" + number);
            // ACTION_VIEW on a tel: URI shows the number in a dialer without placing the call.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isNetWifi() {
        // Compares against the exact "WIFI" that getNetworkType returns; any other connection, or
        // none, gives false.
        return getNetworkType().equals("WIFI");
    }

    public String getNetworkType() {
        String netType = "";
        ConnectivityManager cm = null;
        NetworkInfo info = null;
        try {
            cm = (ConnectivityManager) ServiceProvider.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            info = cm.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No network, a disconnected one, or any type other than Wi-Fi or mobile leaves netType
        // empty.
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                String _strSubTypeName = info.getSubtypeName();
                int networkType = info.getSubtype();
                // The mobile subtype maps to a generation label: NETWORK_TYPE_LTE gives "4G" and
                // NETWORK_TYPE_HSPA gives "3G".
                switch (networkType) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        netType = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        netType = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        netType = "4G";
                        break;
                    default:
                        // Subtypes not listed return their subtype name, except TD-SCDMA, WCDMA
                        // and CDMA2000, which give an empty string.
                        if (_strSubTypeName.equalsIgnoreCase("TD-SCDMA")
                                || _strSubTypeName.equalsIgnoreCase("WCDMA")
                                || _strSubTypeName.equalsIgnoreCase("CDMA2000")) {
                            netType = "";
                        } else {
                            netType = _strSubTypeName;
                        }
                        break;
                }
            }
        }
        return netType;
    }

    private String simOperatorName;

    public String getSimOperatorInfo(Context context) {
        // Once set, the cached value is returned even if it is empty, so a missing SIM on the
        // first call is never checked again.
        if (simOperatorName != null) {
            return simOperatorName;
        } else {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                simOperatorName = telephonyManager.getSimOperator();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null == simOperatorName) {
                simOperatorName = "";
            }
            // A few operator codes are replaced by fixed Chinese display names; any other code, or
            // the empty string, is returned as read.
            if (simOperatorName.equals("46000") || simOperatorName.equals("46002")) {
                simOperatorName = "中国移动";
            } else if (simOperatorName.equals("46001")) {
                simOperatorName = "中国联通";
            } else if (simOperatorName.equals("46003")) {
                simOperatorName = "中国电信";
            }
            return simOperatorName;
        }
    }

    public String getDeviceIp(Context mContext) {
        String ipStr = "";
        WifiManager wm;
        try {
            wm = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            int ipAddress = wm.getConnectionInfo().getIpAddress();
            // getIpAddress stores the first octet in the lowest byte, so bytes are read from low
            // to high. The & 0xFF after each shift drops the sign bits that shifting a negative
            // int brings in.
            ipStr = (ipAddress & 0xFF)
                    + "." + ((ipAddress >> 8) & 0xFF)
                    + "." + ((ipAddress >> 16) & 0xFF)
                    + "." + (ipAddress >> 24 & 0xFF);
        } catch (Exception e) {

        }
        if (ipStr == null)
            return "";
        return ipStr;
    }
}
