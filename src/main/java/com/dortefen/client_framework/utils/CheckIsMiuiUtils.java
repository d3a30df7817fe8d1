/*
 * Decides from Build.MANUFACTURER alone, compared case-insensitively with one fixed vendor name;
 * ROM properties are not read.
 */
package com.dortefen.client_framework.utils;

import android.os.Build;

public final class CheckIsMiuiUtils {

    private CheckIsMiuiUtils() {
    }

    public static boolean checkIsMiuiRom() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
