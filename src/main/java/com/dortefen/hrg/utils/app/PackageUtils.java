/*
 * Reads this app's package details and the signing certificate of an installed package or an APK
 * file. Version, version-comparison and icon calls pass straight through to AndroidUtils, while
 * getAppName and getPackageName ask PackageManager about the application from ServiceProvider. For
 * signatures, getInstalledPackage or getUnInstallPackage fetches a PackageInfo with
 * GET_SIGNATURES, getPackageSignature takes the first signature's bytes, and the MD5 variant
 * digests those bytes and hex-encodes them through MD5Utils. Failures become null instead of
 * exceptions, and a null at any step is passed along to the next.
 */
package com.dortefen.hrg.utils.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;

import com.dortefen.hrg.utils.AndroidUtils;
import com.dortefen.hrg.utils.MD5Utils;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PackageUtils {

    public static String getVersionName() {
        return AndroidUtils.getVersionName();
    }

    public static int getVersionCode() {
        return AndroidUtils.getVersionCode();
    }

    public static int compareVersion(String version1, String version2) {
        return AndroidUtils.compareVersion(version1, version2);
    }

    /**
     * Both synchronized methods lock PackageUtils.class, so they never run at the same time.
     */
    public static synchronized String getAppName() {
        try {
            Context context = ServiceProvider.getApplication();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            // The label resource id is resolved to text; any exception, such as a missing
            // resource, is printed and the method returns null.
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static synchronized String getPackageName() {
        try {
            Context context = ServiceProvider.getApplication();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static Drawable getAppIcon() {
        return AndroidUtils.getAppIcon();
    }

    /**
     * 获取已安装App签名信息
     *
     * @param appPkg 已安装App包名
     */
    public static byte[] getInstalledPackageSignature(Context context, String appPkg) {
        // GET_SIGNATURES is the flag that fills PackageInfo.signatures; a package that is not
        // installed gives a null PackageInfo and so a null result.
        PackageInfo packageInfo = PackageUtils.getInstalledPackage(context, appPkg,
                PackageManager.GET_SIGNATURES);
        return getPackageSignature(packageInfo);
    }

    /**
     * 获取已安装App签名信息MD5
     *
     * @param appPkg 已安装App包名
     */
    public static String getInstalledPackageSignatureMD5(Context context, String appPkg) {
        byte[] rawSig = PackageUtils.getInstalledPackageSignature(context, appPkg);
        // When no signature bytes exist, null is handed to bytesToHexString instead of being
        // digested.
        String md5 = MD5Utils.bytesToHexString(rawSig == null ? null : md5Digest(rawSig));
        return md5;
    }

    /**
     * Returns the 16-byte MD5 digest of the input, or null when the platform has no MD5 provider.
     */
    private static byte[] md5Digest(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取未安装App签名信息
     *
     * @param apkPath 未安装App地址
     */
    public static byte[] getUninstallPackageSignature(Context context, String apkPath) {
        PackageInfo packageInfo = getUnInstallPackage(context, apkPath, PackageManager.GET_SIGNATURES);
        return PackageUtils.getPackageSignature(packageInfo);
    }

    public static PackageInfo getInstalledPackage(Context context, String appPkg, int flags) {
        try {
            // Only NameNotFoundException, thrown when the package is not installed, is caught and
            // turned into null; other exceptions reach the caller.
            return context.getPackageManager().getPackageInfo(appPkg, flags);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param apkPath  未安装App文件路径
     * @param flags    需要获取的信息标志 {@link PackageManager#GET_GIDS}...
     */
    public static PackageInfo getUnInstallPackage(Context context, String apkPath, int flags) {
        File file = new File(apkPath);
        PackageInfo packageInfo = null;
        // A missing file gives null without calling PackageManager; an existing file that cannot
        // be parsed as an APK also yields null from getPackageArchiveInfo.
        if (file.exists()) {
            packageInfo = context.getApplicationContext()
                    .getPackageManager()
                    .getPackageArchiveInfo(apkPath, flags);
        }
        return packageInfo;
    }

    /**
     * 从给定的{@link PackageInfo}中获取签名信息
     */
    public static byte[] getPackageSignature(PackageInfo packageInfo) {
        if (packageInfo != null) {
            if (packageInfo.signatures != null && packageInfo.signatures.length > 0) {
                // Only the first signature is used, so for a package with several signers the rest
                // are ignored; a null PackageInfo, a missing or empty array, or a null entry all
                // return null.
                Signature sign = packageInfo.signatures[0];
                if (sign != null) {
                    return sign.toByteArray();
                }
            }
        }
        return null;
    }

}
