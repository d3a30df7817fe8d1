/*
 * Unwraps a dialog's context to its Activity and only shows or dismisses the dialog while that
 * Activity is neither finishing nor destroyed.
 */
package com.dortefen.bangbang.uicomponents.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * 只在宿主Activity还活着时显示或关闭对话框
 */
public class DialogUtils {

    public static boolean checkDialogCanShow(Context context) {
        // Follows base contexts until it reaches an Activity or a context that is not a wrapper.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // A context that is not an Activity passes whenever it is non-null.
        return context != null;
    }

    public static void showDialogSafety(Dialog dialog) {
        if (dialog != null && !dialog.isShowing() && checkDialogCanShow(dialog.getContext())) {
            dialog.show();
        }
    }

    public static void dismissDialogSafety(Dialog dialog) {
        // A showing dialog whose Activity is already finishing is left as it is.
        if (dialog != null && dialog.isShowing() && checkDialogCanShow(dialog.getContext())) {
            dialog.dismiss();
        }
    }
}
