/*
 * Shows styled toasts from any thread. Each public entry point builds its toast inside a task
 * handed to runOnUiThread, which runs it at once on the main thread or posts it there otherwise. A
 * SpannableString goes to SpannerToast and any other text to SimpleToast, both given the
 * application context, a duration in milliseconds and a type code. makeText returns an empty
 * IMCustomToast whose show() does nothing, because the task it queues shows the real toast itself.
 */
package com.dortefen.bangbang.uicomponents.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.widget.Toast;

/**
 * 封装自定义的Toast
 */
public class IMCustomToast implements IMToast {

    /**
     * Durations are in milliseconds; SimpleToast turns anything above DEFAULT_DURATION into
     * Toast.LENGTH_LONG, so 2000 gives the short toast and 4000 the long one.
     */
    public static final int DEFAULT_DURATION = 2000;
    public static final int LONG_DURATION = 4000;
    /**
     * Type codes pick the icon; SimpleToast matches 1 to 3 by value, and 0 or any other value
     * shows no icon.
     */
    public static final int TYPE_NORMAL = 0x00;
    public static final int TYPE_SUCCESS = 0x01;
    public static final int TYPE_FAIL = 0x02;
    public static final int TYPE_ALERT = 0x03;

    /**
     * Instances come only from makeText and carry no state.
     */
    private IMCustomToast() {

    }

    @Deprecated
    public static IMCustomToast makeText(Context context, CharSequence text) {
        return makeText(context, text, DEFAULT_DURATION, TYPE_NORMAL);
    }

    @Deprecated
    public static IMCustomToast makeText(Context context, CharSequence text, int type) {
        return makeText(context, text, DEFAULT_DURATION, type);
    }

    public static IMCustomToast makeText(final Context context, final CharSequence text, final int duration, final int type) {
        IMCustomToast customToast = new IMCustomToast();
        // A null context returns the empty object without showing anything.
        if (context == null) {
            return customToast;
        } else {
            // Only the application context is captured by the task, so the caller's context is not
            // held while the task waits on the main queue.
            final Context applicationContext = context.getApplicationContext();
            runOnUiThread(() -> {
                Toast toast;
                if (text instanceof SpannableString) {
                    toast = SpannerToast.makeText(applicationContext, (SpannableString) text, duration, type);
                } else {
                    toast = SimpleToast.makeText(applicationContext, text, duration, type);
                }

                if (toast != null) {
                    toast.show();
                }

            });
            return customToast;
        }
    }

    public static void show(Context context, CharSequence text) {
        show(context, text, DEFAULT_DURATION, TYPE_NORMAL);
    }

    public static void showAlert(Context context, CharSequence text) {
        show(context, text, DEFAULT_DURATION, TYPE_ALERT);
    }

    public static void showSuccess(Context context, CharSequence text) {
        show(context, text, DEFAULT_DURATION, TYPE_SUCCESS);
    }

    public static void showFail(Context context, CharSequence text) {
        show(context, text, DEFAULT_DURATION, TYPE_FAIL);
    }

    public static void showLongAlert(Context context, CharSequence text) {
        show(context, text, LONG_DURATION, TYPE_ALERT);
    }

    public static void showLongSuccess(Context context, CharSequence text) {
        show(context, text, LONG_DURATION, TYPE_SUCCESS);
    }

    public static void showLongFail(Context context, CharSequence text) {
        show(context, text, LONG_DURATION, TYPE_FAIL);
    }


    /**
     * Unlike makeText, this path has no null check, so every caller must pass a context.
     */
    private static void show(final Context context, final CharSequence text, final int duration, final int type) {
        final Context applicationContext = context.getApplicationContext();
        runOnUiThread(() -> {
            if (text instanceof SpannableString) {
                Toast toast = SpannerToast.makeText(applicationContext, (SpannableString) text, duration, type);
                toast.show();
            } else {
                SimpleToast.makeText(applicationContext, text, duration, type).show();
            }
        });
    }

    @Override
    @Deprecated
    public void show() {

    }


    /**
     * Compares the current thread's looper with the main one; a thread that has no looper yields
     * false.
     */
    public static boolean isUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Runs the specified action on the UI thread. If the current thread is the UI
     * thread, then the action is executed immediately. If the current thread is
     * not the UI thread, the action is posted to the event queue of the UI thread.
     *
     * @param action the action to run on the UI thread
     */
    public static void runOnUiThread(Runnable action) {
        if (isUiThread()) {
            action.run();
        } else {
            new Handler(Looper.getMainLooper()).post(action);
        }
    }

}
