/*
 * Helpers deciding whether a shared image can reach WeChat as a FileProvider content URI, and
 * building that URI.
 */
package com.dortefen.hrg.zshare.platform.wx;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.dortefen.hrg.zshare.ZShare;

import java.io.File;

public class WxFileProvideHelper {

    /**
     * Returns null for a null or missing file; otherwise builds a URI under the authority of the
     * app package plus ".share.provider" and grants the WeChat package read access to it.
     */
    public static String getFileUri(Context context, File target) {
        if (target == null || !target.exists()) {
            return null;
        }
        Uri uri = FileProvider.getUriForFile(
                context,
                ZShare.getApp().getPackageName() + ".share.provider",
                target);
        context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return uri.toString();
    }


    public static boolean checkVersionValid(IWXAPI mWxApi) {
        return mWxApi.getWXAppSupportAPI() >= 654314752;
    }

    public static boolean checkAndroidNotBelowN() {
        return Build.VERSION.SDK_INT >= 24;
    }
}
