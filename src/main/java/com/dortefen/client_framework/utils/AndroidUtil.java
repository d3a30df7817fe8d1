/*
 * Stateless static helpers that read facts about the device and the app, or perform simple UI
 * actions, for the rest of the client. Each method works only from the Build constants or from the
 * Context or Activity it is given. Missing data comes back as an empty string rather than null.
 */
package com.dortefen.client_framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class AndroidUtil {

    private AndroidUtil() {
    }

    /**
     * 渠道号，取 manifest 的 meta-data "CHANNEL"
     */
    public static String getChannel(Context context) {
        try {
            // GET_META_DATA is needed here, because without it metaData stays null and the lookup
            // always falls through.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
                // A manifest value may be stored as a number, so get() plus String.valueOf turns,
                // for example, an integer 1001 into "1001".
                return String.valueOf(info.metaData.get("CHANNEL"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A lookup failure, missing meta-data or an absent key all end here with an empty string.
        return "";
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getCPUArch() {
        // The first entry is the device's most preferred ABI; an empty array yields an empty
        // string instead of throwing.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    // 宽*高
    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // For example, a 1080 by 2340 display gives "1080*2340".
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // The window token comes from the focused view, so with nothing focused there is no
        // keyboard to hide.
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 回到桌面
     */
    public static void startLauncher(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // The home screen runs in its own task, so NEW_TASK is set; the calling activity is not
        // finished and stays in its back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
