/*
 * Bridges app lifecycle and crash events into the logging system. The one instance made by
 * ZLog.init becomes the default uncaught exception handler, keeps the previous handler, and is
 * registered for activity and component callbacks. A destroyed activity queues a flush delayed by
 * 500 ms, and low memory queues an immediate one. Crashes are logged at error level and then
 * passed on; most of the other callbacks do nothing.
 */
package com.dortefen.zlog;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class ZLogAppCallbacksProxy implements
        Application.ActivityLifecycleCallbacks,
        ComponentCallbacks,
        Thread.UncaughtExceptionHandler {

    private static final String TAG = "AppCallbacksProxy";

    /**
     * The handler passed in must be read before this constructor runs, since the constructor
     * replaces the default handler with this instance.
     */
    public ZLogAppCallbacksProxy(Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler) {
        mDefaultUncaughtExceptionHandler = defaultUncaughtExceptionHandler;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    private Thread.UncaughtExceptionHandler mDefaultUncaughtExceptionHandler;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ZLogDebug.d(TAG, "onActivityDestroyed");
        // true asks ZLogEventsMgr for the flush delayed by 500 ms.
        ZLogEventsMgr.getInstance().flushLogBuffer(true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onLowMemory() {
        ZLogDebug.d(TAG, "onLowMemory");
        // false queues the flush to run as soon as the events thread reaches it.
        ZLogEventsMgr.getInstance().flushLogBuffer(false);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Logs the crash at priority 4, queues a flush with no delay, then hands the crash to the
        // previous handler so the normal crash handling still happens.
        ZLog.logE("uncaughtException", getStackTraceString(e));
        ZLogEventsMgr.getInstance().flushLogBuffer(false);
        if (mDefaultUncaughtExceptionHandler != null) {
            mDefaultUncaughtExceptionHandler.uncaughtException(t, e);
        }
    }

    /**
     * Builds the crash text as the throwable's message, then its printed stack trace, then each
     * cause's own trace in turn. Any exception while building it yields an empty string.
     */
    public static String getStackTraceString(Throwable tr) {
        try {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            printWriter.append(tr.getMessage());
            tr.printStackTrace(printWriter);
            Log.getStackTraceString(tr);
            Throwable cause = tr.getCause();
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            String msg = stringWriter.toString();
            printWriter.close();
            return msg;
        } catch (Exception e) {
            return "";
        }
    }

}
