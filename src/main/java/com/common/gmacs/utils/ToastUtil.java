/*
 * Calls made before GmacsEnvi.initialize sets appContext are dropped without error. Otherwise the
 * toast is posted through a handler bound to the main looper.
 */
package com.common.gmacs.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 提示文字；可在任意线程调用，在主线程显示。
 */
public class ToastUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showToast(final CharSequence text) {
        if (GmacsEnvi.appContext != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(GmacsEnvi.appContext, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
