/*
 * Returns the running device's API level; the context argument is never read.
 */
package com.dortefen.bangbang.uicomponents.headbar;

import android.content.Context;
import android.os.Build;

/**
 * 系统版本
 */
class Utils {

    /**
     * 系统API级别
     */
    static int getVersionCode(Context context) {
        return Build.VERSION.SDK_INT;
    }
}
