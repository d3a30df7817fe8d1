/*
 * Main-process check that only delegates to ProcessUtils.isMainProcess with the given context.
 */
package com.dortefen.zp.dataanalysis.utils;

import android.content.Context;

public final class CommUtils {

    private CommUtils() {
    }

    public static boolean isMainProcess(Context context) {
        return ProcessUtils.isMainProcess(context);
    }
}
