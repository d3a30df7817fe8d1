/*
 * Lowers the calling thread to background priority, then resets the shared user instance. The
 * priority change applies to whichever thread runs it.
 */
package com.midavik.android.m.main;

import com.midavik.android.common.instance.UserInstance;

class SplashUserResetRunnable implements Runnable {
    final SplashActivity activity;

    SplashUserResetRunnable(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

        UserInstance.resetUserInstance();
    }
}
