/*
 * Gates WifiManager reads behind ASMHook.isLocationEnable. Connection info, configured networks
 * and scan results come from the platform only when it is on, and are null otherwise. The MAC
 * address is never read.
 */
package com.dortefen.permission;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.dortefen.hrg.utils.log.Logger;

import java.util.List;

public class WifiManagerProxy {

    public static String TAG = "ASM:HOOK:WifiManager";

    public static WifiInfo getConnectionInfo(WifiManager wifiManager) {
        Log.d(TAG, "getConnectionInfo: " + ASMHook.isLocationEnable());
        if (ASMHook.isLocationEnable()) {
            return wifiManager.getConnectionInfo();
        }
        // Null rather than an empty value, so callers must null-check; the two list getters below
        // return null the same way.
        return null;
    }

    public static String getMacAddress(WifiManager wifiManager) {
        Logger.d(TAG, "getMacAddress: " + ASMHook.isLocationEnable());
        // Always "-", whatever the location switch says; the switch is only logged.
        return "-";
    }

    public static List<WifiConfiguration> getConfiguredNetworks(WifiManager wifiManager) {
        Log.d(TAG, "getConfiguredNetworks: " + ASMHook.isLocationEnable());
        if (ASMHook.isLocationEnable()) {
            return wifiManager.getConfiguredNetworks();
        }
        return null;
    }

    /**
     * 返回扫描出来的网络列表
     */
    public static List<ScanResult> getScanResults(WifiManager wifiManager) {
        Log.d(TAG, "getScanResults: " + ASMHook.isLocationEnable());
        if (ASMHook.isLocationEnable()) {
            return wifiManager.getScanResults();
        }
        return null;
    }
}
