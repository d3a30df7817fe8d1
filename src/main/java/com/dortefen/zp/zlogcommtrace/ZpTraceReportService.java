/*
 * Runs a repeating upload trigger for the trace worker inside an Android service.
 * startReportPolicy registers activity callbacks once per process and starts the service, and
 * every activity resume starts it again. Each start command makes sure a ZPTraceReportPolicy
 * exists and has a report event queued on its own HandlerThread. Every event asks ZLog to upload
 * for ZpTraceWorker and queues the next event after the policy's check delay, so the loop runs
 * until the service is destroyed.
 */
package com.dortefen.zp.zlogcommtrace;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;

import com.dortefen.zlog.ZLog;
import com.dortefen.zlog.ZLogDebug;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 上报服务
 */
public class ZpTraceReportService extends Service {

    private static final String TAG = "ZPTraceReportService";
    /**
     * Non-null once startReportPolicy has run, which keeps it from registering twice.
     */
    private static Application.ActivityLifecycleCallbacks sLifecycleCallbacks;
    /**
     * Created on the first start command and cleared in onDestroy, so a restarted service builds a
     * fresh one.
     */
    private ZPTraceReportPolicy mPolicy;


    @Override
    public void onCreate() {
        super.onCreate();
        ZLogDebug.d(TAG, "service onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mPolicy == null) {
            ZLogDebug.d(TAG, "onStartCommand create ReportPolicy instance.");
            mPolicy = new ZPTraceReportPolicy();
        }
        ZLogDebug.d(TAG, "onStartCommand sendCycleEventMsg");
        mPolicy.sendCycleEventMsg();
        super.onStartCommand(intent, flags, startId);
        // The system does not recreate the service after killing it; the next activity resume
        // starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        ZLogDebug.d(TAG, "service onDestroy");
        if (mPolicy != null) {
            mPolicy.destroy();
        }
        mPolicy = null;
        super.onDestroy();
    }

    /**
     * Exceptions from startService are printed and swallowed, so callers never fail when the
     * service cannot start.
     */
    private static void start(Context context) {
        try {
            context.startService(new Intent(context, ZpTraceReportService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void startReportPolicy(Application application) {
        if (application == null || sLifecycleCallbacks != null) {
            return;
        }
        sLifecycleCallbacks = new ReportPolicyActivityLifecycle();
        application.registerActivityLifecycleCallbacks(sLifecycleCallbacks);
        start(application);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private static class ReportPolicyActivityLifecycle implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            ZLogDebug.d(TAG, "ReportPolicyActivityLifecycle onActivityResumed");
            //Activity resume时，启动service，幂等
            start(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }


    /**
     * Owns the report loop. mEventCount counts events queued since the last forced upload, and
     * isQuit blocks new events after destroy.
     */
    private static class ZPTraceReportPolicy {
        private static final int EVENT_REPORT = 0x110;
        private final HandlerThread mThread;
        private final Handler mHandler;
        private final AtomicInteger mEventCount = new AtomicInteger(0);
        private final AtomicBoolean isQuit = new AtomicBoolean(false);

        ZPTraceReportPolicy() {
            mThread = new HandlerThread(TAG);
            mThread.start();
            Handler.Callback callback = new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case EVENT_REPORT:
                            try {
                                handleReportEvent();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Rescheduled even when the report threw or had no network, so the
                            // loop does not stop by itself.
                            sendCycleEventMsg();
                            break;
                        default:
                            break;
                    }
                    return true;
                }
            };
            mHandler = new Handler(mThread.getLooper(), callback);
        }

        /**
         * Drops queued events and ends the thread's looper; isQuit then turns later
         * sendCycleEventMsg calls into no-ops.
         */
        void destroy() {
            try {
                mHandler.removeCallbacksAndMessages(null);
                mThread.quit();
                isQuit.set(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void handleReportEvent() {
            if (!ZpCommTraceUtils.isNetAvailable()) {
                ZLogDebug.d(TAG, "report error for not net!!!");
                return;
            }
            // Forces an upload once more than fullOnceChildCount events have been queued. With the
            // default of 8, the 9th event is forced, the counter restarts at 0, and the next post
            // makes it 1. The network check returns before this, so offline cycles keep raising
            // the count and the first online cycle after them is forced.
            int count = mEventCount.get();
            boolean type = false;
            if (count > ZpCommTraceUtils.getTraceReportPolicy().fullOnceChildCount()) {
                type = true;
                mEventCount.set(0);
            }
            doUpload(type);
        }

        /**
         * Passes 110 when forced and 100 otherwise as the upload argument for ZpTraceWorker.
         */
        private void doUpload(boolean force) {
            ZLogDebug.d(TAG, "doUpload type-->" + force);
            //调用客户端的upload接口
            ZLog.getInstance().upload(ZpTraceWorker.class, force ? 110 : 100);
        }

        void sendCycleEventMsg() {
            if (isQuit.get()) {
                ZLogDebug.e(TAG, "sendCycleEventMsg policy already Quit !!!");
                return;
            }
            // At most one report event is pending at a time, so repeated start commands do not
            // speed up the loop; the counter grows only when an event is actually queued.
            if (!mHandler.hasMessages(EVENT_REPORT)) {
                ZLogDebug.d(TAG, "sendCycleEventMsg post EVENT_REPORT events");
                mHandler.sendEmptyMessageDelayed(EVENT_REPORT, getReportDelay());
                mEventCount.incrementAndGet();
            } else {
                ZLogDebug.e(TAG, "sendCycleEventMsg has EVENT_REPORT events. return");
            }
        }

        /**
         * Delay in milliseconds taken from the policy, 10000 by default.
         */
        private long getReportDelay() {
            return ZpCommTraceUtils.getTraceReportPolicy().checkDelayDuration();
        }
    }

}
