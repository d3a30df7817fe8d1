/*
 * Reports device facts: the screen size as a width_height string, a MAC address, and a device id.
 * getDeviceId picks the first usable value among the IMEI, the Wi-Fi MAC address and an id kept
 * through SharePersistentUtils under "lego_devid", which is generated and saved when absent. It
 * then lower-cases that value and caches it in a static field for later calls.
 */
package com.alnolin.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * 获取屏幕分辨率，设备ID等
 */
public final class DeviceUtils {

    /**
     * Cache for getDeviceId; once it is non-empty it is returned without querying the system
     * again.
     */
    private static String deviceId = null;

    /**
     * 获取屏幕分辨率
     * 
     * @param context
     * @return width_height
     */
    public static String getScreenResolution(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        dm = context.getResources().getDisplayMetrics();
        // For a 1080 by 1920 display this yields "1080_1920".
        String resolution = dm.widthPixels + "_" + dm.heightPixels;
        Logger.debug("", resolution);
        return resolution;
    }

    /**
     * 获取设备ID，依次尝试IMEI、MAC地址和本地保存或生成的ID
     * 
     * @param context
     * @return 小写的设备ID，无法生成时返回"0"
     */
    public static String getDeviceId(Context context) {
        String devId;
        String mac = null;
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = null;
        // Any exception here, such as a missing phone-state permission, leaves imei null, so the
        // lookup falls through to the MAC address.
        try {
            imei = tm.getDeviceId();
        } catch (Exception e) {
            Logger.error("", "imei obtained exception", e);
        }

        // A value of "0" is treated the same as no value at all.
        if (StringUtils.isEmpty(imei) || "0".equals(imei)) {
            // 获取MAC地址
            try {
                WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiMan.getConnectionInfo();
                mac = wifiInfo.getMacAddress();
            } catch (Exception e) {
                // MAC地址不可用时忽略
            }

            if (!StringUtils.isEmpty(mac) && !"0".equals(mac)) {
                devId = mac;
            } else {
                // 获取自己生成的ID
                imei = SharePersistentUtils.getString(context, "lego_devid", "");
                Logger.debug("", "imei = " + imei);
                if (StringUtils.isEmpty(imei)) {
                    // 生成自己的ID
                    imei = UUIDUtils.generateId(15);
                    // If no id could be generated, "0" is returned and nothing is cached, so the
                    // next call tries again.
                    if (StringUtils.isEmpty(imei)) {
                        return "0";
                    }
                    // 保存自己生成的ID
                    Logger.debug("", "imei new = " + imei);
                    SharePersistentUtils.setString(context, "lego_devid", imei);
                }
                devId = imei;
            }
        } else {
            devId = imei;
        }

        if (null != devId) {
            // Lower-casing with Locale.US keeps the result the same under any default locale; a
            // MAC such as "AA:BB:CC:DD:EE:FF" becomes "aa:bb:cc:dd:ee:ff".
            devId = devId.toLowerCase(Locale.US);
        }
        deviceId = devId;
        return devId;
    }

    /**
     * 获取MAC地址
     */
    public static String getMacAddress2(Context context) {
        String mac;
        try {
            WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMan.getConnectionInfo();
            mac = wifiInfo.getMacAddress();
        } catch (Exception e) {
            mac = null;
            Logger.debugWithThrowable("", "getMacAddress error", e);
        }
        // Returns an empty string instead of null when the address is unavailable or the lookup
        // throws.
        if (TextUtils.isEmpty(mac)) {
            mac = "";
        }
        return mac;
    }
}
