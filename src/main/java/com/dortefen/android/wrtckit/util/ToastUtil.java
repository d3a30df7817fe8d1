/*
 * Shows a short toast from a string resource through the shared app context, and does nothing
 * while that context is null.
 */
package com.dortefen.android.wrtckit.util;

import android.widget.Toast;

public class ToastUtil {
    public static void showToast(int resId) {
        if (WRTCEnvi.appContext != null) {
            Toast.makeText(WRTCEnvi.appContext, resId, Toast.LENGTH_SHORT).show();
        }
    }
}
