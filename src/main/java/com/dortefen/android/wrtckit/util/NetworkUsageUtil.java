/*
 * Measures this app's received and sent bytes over a set period on a background timer. The static
 * fields are package-visible and hold the start and last-sample counters and times. start always
 * resets them and replaces any running timer.
 */
package com.dortefen.android.wrtckit.util;

import android.net.TrafficStats;
import android.os.Process;
import android.os.SystemClock;

import java.util.Timer;

/**
 * 统计一段时间内本应用的网络流量，每秒打一次日志（NetworkUsageUtil$1）。
 */
public class NetworkUsageUtil {
    static final String TAG = "NetworkUsage";
    static boolean isIdle = true;
    static long startRx;
    static long startTx;
    static long preRx;
    static long preTx;
    static long startTime;
    static long preTime;
    private static Timer timer;

    /**
     * duration 为统计的秒数。
     */
    public static synchronized void start(String message, long duration) {
        // Cancelling first means at most one timer runs, and a second start restarts the
        // measurement from zero.
        stop();
        // Baselines come from the per-UID traffic counters, so the totals cover every socket of
        // this app and not only the call.
        startRx = TrafficStats.getUidRxBytes(Process.myUid());
        startTx = TrafficStats.getUidTxBytes(Process.myUid());
        startTime = SystemClock.uptimeMillis();
        preTime = startTime;
        isIdle = true;
        timer = new Timer(TAG);
        // The first run is one second after start, and then it repeats every 1000 ms on the
        // timer's own thread.
        timer.schedule(new NetworkUsageUtil$1(message, duration), 1000, 1000);
    }

    public static synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
