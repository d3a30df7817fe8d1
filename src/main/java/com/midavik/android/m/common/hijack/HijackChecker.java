/*
 * Warns the user when one of the configured login pages is paused and the app does not come back
 * within a short delay, as happens when another app covers it. A single shared instance uses a
 * main-thread Handler and a reusable Runnable. delayNotify marks the page as quit and schedules
 * the Runnable, and removeNotify clears the mark and cancels it. The Runnable shows the toast only
 * if the mark is still set when it runs.
 */
package com.midavik.android.m.common.hijack;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dortefen.bangbang.uicomponents.customtoast.CustomToast;
import com.dortefen.hrg.utils.AndroidUtils;
import com.dortefen.hrg.utils.log.Logger;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.util.List;

/**
 * 检测指定页面被覆盖后进入后台，并提示用户
 */
public class HijackChecker {

    /**
     * volatile so the double-checked locking in getInstance never exposes a partly constructed
     * instance to another thread.
     */
    private static volatile HijackChecker INSTANCE;

    private static final String TAG = "CoverageChecker";

    private Context mContext;

    private Handler handler;

    private Runnable coverRunnable;

    /**
     * Set when a listed page pauses and cleared on the next create or resume; the delayed Runnable
     * checks it so a cleared flag suppresses the toast.
     */
    private boolean isQuit = false;

    private HijackChecker(Context context) {
        mContext = context.getApplicationContext();
        handler = new Handler(Looper.getMainLooper());

        coverRunnable = new Runnable() {
            @Override
            public void run() {
                if (isQuit()) {
                    Logger.d(TAG, "app is covered, show notify");
                    showCoveredHint();
                }
            }
        };
    }

    /**
     * Only the first caller's context is used to build the instance; later contexts are used only
     * if mContext is null.
     */
    public static HijackChecker getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (HijackChecker.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HijackChecker(context);
                }
            }
        }

        if (INSTANCE.mContext == null) {
            INSTANCE.mContext = context.getApplicationContext();
        }

        return INSTANCE;
    }

    public boolean isQuit() {
        return isQuit;
    }

    public void setQuit(boolean quit) {
        isQuit = quit;
    }

    /**
     * 延迟发送被覆盖提示，期间回到前台则会被移除
     */
    public synchronized void delayNotify(Activity activity) {
        boolean isNeedNotify = isNeedNotify(activity);
        if (!isNeedNotify) {
            return;
        }

        setQuit(true);
        // 先移除之前的发送消息
        handler.removeCallbacks(coverRunnable);
        // A 500 ms window. For example, if the login page pauses and the app's next activity
        // resumes 200 ms later, removeNotify cancels this post; if nothing of the app resumes, the
        // toast shows at 500 ms.
        handler.postDelayed(coverRunnable, 500);
    }

    /**
     * 移除显示通知
     */
    public synchronized void removeNotify() {
        // Cancels only when a notice was scheduled, so ordinary resumes that follow an unlisted
        // page do nothing.
        if (isQuit()) {
            setQuit(false);
            handler.removeCallbacks(coverRunnable);
        }
    }

    /**
     * Returns true only for a non-null activity whose class name exactly equals an entry from
     * HijackPageConfig.
     */
    public synchronized boolean isNeedNotify(Activity activity) {
        if (activity == null) {
            Logger.w(TAG, "activity == null, not notify");
            return false;
        }

        String activityName = activity.getClass().getName();
        if (!TextUtils.isEmpty(activityName)) {
            List<String> whitePageList = HijackPageConfig.getHijackActivityList();
            for (String whitePageName : whitePageList) {
                if (TextUtils.equals(whitePageName, activityName)) {
                    return true;
                }
            }
        } else {
            Logger.w(TAG, "activity name is null, not notify");
        }

        return false;
    }

    public void showCoveredHint() {
        if (mContext == null) {
            Logger.d(TAG, "showCoveredHint---mContext == null");
            return;
        }
        // mContext acts only as a guard; the toast itself is shown on the application object from
        // ServiceProvider.
        CustomToast.show(ServiceProvider.getApplication(), AndroidUtils.getAppName() + "已进入后台运行");
    }
}
