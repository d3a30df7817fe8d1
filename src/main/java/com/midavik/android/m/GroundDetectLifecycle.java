/*
 * Tracks whether the app is in the foreground by counting started activities. It tells each
 * registered GroundDetectListener when the count rises from zero to one or falls back to zero. It
 * also drives HijackChecker: pausing an activity may schedule a delayed notice, and creating or
 * resuming any activity cancels one that is pending.
 */
package com.midavik.android.m;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.midavik.android.m.common.hijack.HijackChecker;

import java.util.ArrayList;

public class GroundDetectLifecycle implements Application.ActivityLifecycleCallbacks {
    private static final GroundDetectLifecycle INSTANCE = new GroundDetectLifecycle();

    /**
     * Number of activities started and not yet stopped; zero means no activity of the app is
     * visible.
     */
    private int mCount = 0;
    private final ArrayList<GroundDetectListener> mListeners = new ArrayList<>();

    private GroundDetectLifecycle() {
    }

    public static GroundDetectLifecycle getInstance() {
        return INSTANCE;
    }

    public void addListener(GroundDetectListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        HijackChecker.getInstance(activity).removeNotify();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mCount++;
        // Only the zero-to-one transition counts as coming to the foreground; switching between
        // the app's own activities keeps the count above zero and fires nothing.
        if (mCount == 1) {
            // 从后台切换到前台
            for (GroundDetectListener listener : mListeners) {
                listener.onForeground(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // When the next activity of the app resumes, this clears a notice scheduled by the
        // previous activity's pause, so only leaving the app lets the notice show.
        HijackChecker.getInstance(activity).removeNotify();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        HijackChecker.getInstance(activity).delayNotify(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mCount--;

        // Clamped so that a stop without a matching start cannot push the count negative and block
        // later foreground detection.
        if (mCount < 0 ) {
            mCount = 0;
        }

        if (mCount == 0) {
            // 应用切到后台
            for (GroundDetectListener listener : mListeners) {
                listener.onBackground(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
