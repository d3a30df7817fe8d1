package com.dortefen.hrg.zshare.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 分享用的通用方法
 */
public class Util {

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    public static boolean checkApkExist(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void deleteDir(String path) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDir(file.getAbsolutePath());
                }
                file.delete();
            }
        }
        dir.delete();
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    /**
     * 图片内容为base64（可带"data:image/...;base64,"前缀）
     */
    public static byte[] getImageDataWithBase64(String data) {
        int comma = data.indexOf(',');
        if (data.startsWith("data:") && comma > 0) {
            data = data.substring(comma + 1);
        }
        return Base64.decode(data, Base64.DEFAULT);
    }

    /**
     * 以网络图片地址的hash为文件名，保留默认名的扩展名；非网络地址用默认名
     */
    public static String getShareImageName(String url, String defaultName) {
        if (!UrlUtils.isHttpUrl(url)) {
            return defaultName;
        }
        int dot = defaultName.lastIndexOf('.');
        String ext = dot >= 0 ? defaultName.substring(dot) : "";
        return Integer.toHexString(url.hashCode()) + ext;
    }
}
