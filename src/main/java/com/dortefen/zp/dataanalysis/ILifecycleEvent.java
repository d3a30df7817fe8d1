/*
 * The five activity stages that AppLifecycleReceiver forwards and LifeEventHandler turns into
 * start and render timings.
 */
package com.dortefen.zp.dataanalysis;

import android.app.Activity;

/**
 * Activity lifecycle stages the analysis needs.
 */
interface ILifecycleEvent {

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);
}
