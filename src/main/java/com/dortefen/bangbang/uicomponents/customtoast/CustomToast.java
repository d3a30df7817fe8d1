/*
 * Shows styled toasts from any thread. makeText and the show* wrappers pick a duration (2000 or
 * 4000) and one of the TYPE_* codes, then swap the caller's context for the application context.
 * The toast is built by SpannerToast when the text is a SpannableString and by SimpleToast
 * otherwise, and it is shown straight away. runOnUiThread does this work at once when called on
 * the main looper's thread; otherwise it posts the work to a Handler bound to the main looper, so
 * background callers still show toasts on the main thread.
 */
package com.dortefen.bangbang.uicomponents.customtoast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.widget.Toast;

public class CustomToast {

    /**
     * Type codes are passed through to the builders unchanged; SimpleToast holds its own copies of
     * 1 to 3 to choose an icon, so TYPE_NORMAL and any other value show no icon.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_SUCCESS = 1;
    public static final int TYPE_FAIL = 2;
    public static final int TYPE_ALERT = 3;

    /**
     * These are not used as a time directly: SimpleToast treats anything above DEFAULT_DURATION as
     * Toast.LENGTH_LONG and the rest as LENGTH_SHORT, so 4000 gives a long toast and 2000 a short
     * one.
     */
    public static final int LONG_DURATION = 4000;
    public static final int DEFAULT_DURATION = 2000;

    /**
     * Private, so instances exist only as the return value of makeText.
     */
    private CustomToast() {
    }

    /**
     * 设置Toast提示。
     *
     * @param context Context
     * @param text    CharSequence text
     */
    @Deprecated
    public static CustomToast makeText(Context context, CharSequence text) {
        return makeText(context, text, DEFAULT_DURATION, TYPE_NORMAL);
    }

    /**
     * 设置Toast提示。
     */
    @Deprecated
    public static CustomToast makeText(Context context, CharSequence text, int type) {
        return makeText(context, text, DEFAULT_DURATION, type);
    }

    /**
     * 设置Toast提示。
     */
    public static CustomToast makeText(final Context context, final CharSequence text, final int duration, final int type) {
        // The returned object carries no state and showing happens as a side effect, so callers
        // need not use it; with a null context nothing is shown and this empty instance still
        // comes back.
        final CustomToast toast = new CustomToast();
        if (context == null) {
            return toast;
        }
        // The lambda captures the application context rather than the caller's, because a posted
        // lambda may run after the caller has returned.
        final Context appContext = context.getApplicationContext();

        runOnUiThread(() -> {
            Toast showToast = null;
            if (text instanceof SpannableString) {
                showToast = SpannerToast.makeText(appContext,
                        (SpannableString) text, duration, type);
            } else {
                showToast = SimpleToast.makeText(appContext, text,
                        duration, type);
            }
            // Guards against a builder returning null, in which case nothing is shown.
            if (showToast != null) {
                showToast.show();
            }
        });
        return toast;
    }


    /**
     * 显示Toast提示,默认显示时间短,类型为普通。
     *
     * @param context Context
     * @param msg     要显示的String
     */
    public static void show(Context context, CharSequence msg) {
        show(context, msg, DEFAULT_DURATION, TYPE_NORMAL);
    }

    /**
     * 警告Toast提示。
     *
     * @param context Context
     * @param msg     要显示的String
     */
    public static void showAlert(Context context, CharSequence msg) {
        show(context, msg, DEFAULT_DURATION, TYPE_ALERT);
    }

    /**
     * 成功Toast提示。
     *
     * @param context Context
     * @param msg     要显示的String
     */
    public static void showSuccess(Context context, CharSequence msg) {
        show(context, msg, DEFAULT_DURATION, TYPE_SUCCESS);
    }

    /**
     * 失败Toast提示。
     *
     * @param context Context
     * @param msg     要显示的String
     */
    public static void showFail(Context context, CharSequence msg) {
        show(context, msg, DEFAULT_DURATION, TYPE_FAIL);
    }

    /**
     * 显示Toast提示,显示时间长,类型为警告。
     *
     * @param context Context
     * @param msg     要显示的String
     */
    public static void showLongAlert(Context context, CharSequence msg) {
        show(context, msg, LONG_DURATION, TYPE_ALERT);
    }

    /**
     * 显示Toast提示,显示时间长,类型为成功。
     *
     * @param context Context
     * @param msg     要显示的String
     */
    public static void showLongSuccess(Context context, CharSequence msg) {
        show(context, msg, LONG_DURATION, TYPE_SUCCESS);
    }

    /**
     * 显示Toast提示,显示时间长,类型为失败。
     *
     * @param context Context
     * @param msg     要显示的String
     */
    public static void showLongFail(Context context, CharSequence msg) {
        show(context, msg, LONG_DURATION, TYPE_FAIL);
    }

    /**
     * 显示Toast提示
     *
     * @param context Context
     * @param text    要显示的内容
     */
    private static void show(Context context,
                             final CharSequence text, final int duration, final int type) {
        // The context must be non-null here: there is no null check as in makeText, so null fails
        // at getApplicationContext.
        final Context appContext = context.getApplicationContext();
        runOnUiThread(() -> {
            if (text instanceof SpannableString) {
                SpannerToast.makeText(appContext, (SpannableString) text,
                        duration, type).show();
            } else {
                SimpleToast.makeText(appContext, text, duration, type).show();
            }
        });
    }


    /**
     * 检查是否主线程。
     *
     * @return 是否主线程
     */
    public static boolean isUiThread() {
        // myLooper returns null on a thread without a looper, which therefore counts as not the UI
        // thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnUiThread(Runnable action) {
        if (isUiThread()) {
            action.run();
        } else {
            // A new Handler is created for each call, and the posted action runs later on the main
            // thread, so the caller returns before the toast appears.
            Handler h = new Handler(Looper.getMainLooper());
            h.post(action);
        }
    }

}
