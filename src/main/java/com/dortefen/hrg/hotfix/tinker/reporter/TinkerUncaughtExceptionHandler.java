/*
 * Wraps the default crash handler that was in place when it was constructed. On each uncaught
 * exception, it first checks whether a Tinker patch is loaded and whether the crash came soon
 * after application start; if so, it cleans the patch. It then passes the crash on. A single early
 * crash is enough to trigger the cleanup.
 */
package com.dortefen.hrg.hotfix.tinker.reporter;

import android.os.SystemClock;

import com.dortefen.hrg.hotfix.HotfixManager;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.lib.util.TinkerLog;

/**
 * 加载补丁后短时间内连续崩溃时清除补丁，防止补丁导致无法启动
 */
public class TinkerUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    /**
     * 10 * 1000 ms equals 10 seconds, measured on the elapsedRealtime clock.
     */
    private static final long QUICK_CRASH_ELAPSE = 10 * 1000;

    private final Thread.UncaughtExceptionHandler ueh;

    public TinkerUncaughtExceptionHandler() {
        // The handler is captured at construction. If none was set, the crash goes no further
        // after the check.
        ueh = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        tinkerFastCrashProtect();
        if (ueh != null) {
            ueh.uncaughtException(thread, ex);
        }
    }

    private void tinkerFastCrashProtect() {
        ApplicationLike applicationLike = HotfixManager.getTinkerApplicationLike();
        if (applicationLike == null || applicationLike.getApplication() == null) {
            return;
        }
        // Without a loaded patch, there is nothing to clean.
        if (!TinkerApplicationHelper.isTinkerLoadSuccess(applicationLike)) {
            return;
        }
        // For example, an application start at 5000 ms elapsed and a crash at 12000 ms give 7000
        // ms. That is under the limit, so the patch is cleaned.
        long elapsedTime = SystemClock.elapsedRealtime() - applicationLike.getApplicationStartElapsedTime();
        if (elapsedTime < QUICK_CRASH_ELAPSE) {
            TinkerLog.e(HotfixManager.TAG, "启动后快速崩溃，清除补丁");
            TinkerApplicationHelper.cleanPatch(applicationLike);
        }
    }
}
