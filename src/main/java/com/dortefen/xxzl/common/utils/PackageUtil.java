/*
 * Reads the app's own version name from the package manager, giving an empty string for a null
 * context or a failed lookup.
 */
package com.dortefen.xxzl.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtil {
    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
