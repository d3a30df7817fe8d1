/*
 * Process-wide singleton that records when a cold start began and registers one activity lifecycle
 * receiver in the main process. It also exposes a shared lifecycle event handler and forwards
 * collected data to one optional listener. getAppStartTime returns -1 until appColdStartBegin has
 * run, and isAppColdStartAnalyseEnd only reports the flag that callers set.
 */
package com.dortefen.zp.dataanalysis;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import com.dortefen.zp.dataanalysis.data.IData;
import com.dortefen.zp.dataanalysis.utils.CommUtils;

import java.util.Objects;

public final class ZpDataAnalysisMgr {

    private static ZpDataAnalysisMgr sMgr = null;
    /**
     * Static and taken from elapsedRealtime, so it counts from boot including deep sleep; -1 means
     * no start was recorded.
     */
    private static long appStartTime = -1;
    private boolean isAppColdStartAnalyseEnd = false;

    private ZpDataAnalysisMgr() {
    }

    public static ZpDataAnalysisMgr getInstance() {

        // Created lazily; the lock is taken only while the instance is still null.
        if (sMgr == null) {
            synchronized (ZpDataAnalysisMgr.class) {
                if (sMgr == null) {
                    sMgr = new ZpDataAnalysisMgr();
                }
            }
        }

        return sMgr;
    }

    public void appColdStartBegin() {
        appStartTime = SystemClock.elapsedRealtime();
    }

    final long getAppStartTime() {
        return appStartTime;
    }

    public void setAppColdStartAnalyseEnd(boolean appColdStartAnalyseEnd) {
        isAppColdStartAnalyseEnd = appColdStartAnalyseEnd;
    }

    public boolean isAppColdStartAnalyseEnd() {
        return isAppColdStartAnalyseEnd;
    }

    public void init(Application app) {

        Objects.requireNonNull(app, "app is null!!!");

        Context context = app.getApplicationContext();

        if (null == context) return;
        // Registration happens only in the main process and at most once per instance, so a
        // repeated init call does nothing.
        if (!CommUtils.isMainProcess(context)) return;

        if (null == mLifecycleReceiver) {
            mLifecycleReceiver = new AppLifecycleReceiver();
            app.registerActivityLifecycleCallbacks(mLifecycleReceiver);
        }
    }

    private AppLifecycleReceiver mLifecycleReceiver = null;
    private final ILifecycleEvent mLifecycleEvent = new LifeEventHandler();

    ILifecycleEvent getLifecycleEventHandler() {
        return mLifecycleEvent;
    }

    private IZpDataListener dataListener = null;

    public void setDataListener(IZpDataListener listener) {
        this.dataListener = listener;
    }

    final void sendData(IData data) {
        // Read into a local so a concurrent setDataListener(null) cannot strike between the check
        // and the call; with no listener the data is dropped.
        IZpDataListener listener = dataListener;
        if (null != listener) listener.onZpData(data);
    }
}
