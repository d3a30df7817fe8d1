/*
 * Relays Android activity lifecycle callbacks to the ILifecycleEvent handler held by
 * ZpDataAnalysisMgr. The handler is fetched on every callback rather than kept. Paused and
 * save-instance-state callbacks are dropped because the interface has no matching stage.
 */
package com.dortefen.zp.dataanalysis;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Forwards the activity lifecycle to the manager's event handler.
 */
class AppLifecycleReceiver implements Application.ActivityLifecycleCallbacks {

    /**
     * Whatever the manager returns at call time receives the event, so a handler set later is
     * still reached.
     */
    private ILifecycleEvent handler() {
        return ZpDataAnalysisMgr.getInstance().getLifecycleEventHandler();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        handler().onCreate(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        handler().onStart(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        handler().onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        handler().onStop(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        handler().onDestroy(activity);
    }
}
