package com.common.gmacs.utils;

import android.widget.Toast;

public class ToastUtil {
    public static void showToast(CharSequence text) {
        if (GmacsEnvi.appContext != null) {
            Toast.makeText(GmacsEnvi.appContext, text, Toast.LENGTH_SHORT).show();
        }
    }
}
