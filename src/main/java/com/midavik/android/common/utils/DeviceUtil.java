/*
 * Reads device and package facts: the ANDROID_ID setting, version code and name, the current
 * process name, an MD5 of the signing certificate, the build fingerprint and the CPU count.
 * Version lookups use the application from ServiceProvider; the other methods use the context
 * passed in.
 */
package com.midavik.android.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;

import com.dortefen.wand.spi.android.ServiceProvider;

import java.security.MessageDigest;

/**
 * 设备和应用信息
 */
public class DeviceUtil {

    /**
     * 设备标识（ANDROID_ID）
     */
    public static String getIMEI(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null setting becomes an empty string, so this method never returns null.
        return id == null ? "" : id;
    }

    private static PackageInfo getPackageInfo(int flags) {
        Context context = ServiceProvider.getApplication();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            // A null result lets getVersionCode fall back to 0 and getVersionName to an empty
            // string.
            return null;
        }
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo(0);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo(0);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getVersionName(Context context) {
        // The context argument is ignored; the ServiceProvider application is used instead.
        return getVersionName();
    }

    public static String getCurProcessName(Context context) {
        // Matches this process's pid against the running app processes. If the service or the list
        // is unavailable, or no process matches, the package name is returned.
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return context.getPackageName();
    }

    /**
     * 签名的MD5
     */
    public static String getAppSign(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // Only the first signature is hashed, as 32 lowercase hex characters. Any failure
            // returns an empty string.
            byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getFingerprint() {
        return Build.FINGERPRINT;
    }

    public static int getNumberOfCPUCores() {
        // The processor count reported by the runtime for this VM.
        return Runtime.getRuntime().availableProcessors();
    }
}
