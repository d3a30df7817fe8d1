/*
 * Opens a URL with an ACTION_VIEW intent and returns silently if the context or url is null.
 */
package com.dortefen.client_framework.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class OpenSystemBrowserUtils {

    private OpenSystemBrowserUtils() {
    }

    /**
     * 用系统浏览器打开链接
     */
    public static void openSystemBrowser(Context context, String url) {
        if (context == null || url == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a Context that is not an Activity requires NEW_TASK; without
        // it, the start fails.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // If no app handles the URL, ActivityNotFoundException is thrown; it is caught and printed
        // here.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
