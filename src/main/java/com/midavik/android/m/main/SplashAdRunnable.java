/*
 * Runnable that calls jumpToAdActivity on the SplashActivity it was built with.
 */
package com.midavik.android.m.main;

class SplashAdRunnable implements Runnable {
    final SplashActivity activity;

    SplashAdRunnable(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public void run() {
        activity.jumpToAdActivity();
    }
}
