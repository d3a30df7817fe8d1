/*
 * Callers get no fingerprint ids from here: init has no effect and every getter returns an empty
 * value, so calling code must treat an empty id as absent.
 */
package com.dortefen.client_framework.utils;

/**
 * 设备指纹 SDK 的 id。SDK 不可用，id 为空字符串。
 */
public final class DeviceIdSDKHelper {

    private DeviceIdSDKHelper() {
    }

    public static void initDeviceIdSDK() {
    }

    public static String getCId() {
        return "";
    }

    public static String getXxxzlSId() {
        return "";
    }

    public static String getSmartId() {
        return "";
    }
}
