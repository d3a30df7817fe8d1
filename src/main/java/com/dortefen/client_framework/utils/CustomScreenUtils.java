/*
 * Gives the display height in pixels from the given Context's current DisplayMetrics.
 */
package com.dortefen.client_framework.utils;

import android.content.Context;

public final class CustomScreenUtils {

    private CustomScreenUtils() {
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
