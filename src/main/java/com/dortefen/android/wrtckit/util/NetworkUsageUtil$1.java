/*
 * Periodic timer task that logs this app's network traffic from the per-UID byte counters, using
 * start and previous samples kept in NetworkUsageUtil's static fields. Each run logs the rate
 * since the last run and the average since start. Once the configured number of seconds has
 * passed, it logs totals and calls NetworkUsageUtil.stop().
 */
package com.dortefen.android.wrtckit.util;

import android.net.TrafficStats;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

import java.util.TimerTask;

final class NetworkUsageUtil$1 extends TimerTask {
    final String message;
    final long duration;

    NetworkUsageUtil$1(final String message, final long duration) {
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        // After an idle period the previous sample is reset to the start sample, so the first
        // interval is measured from the start.
        if(NetworkUsageUtil.isIdle) {
            NetworkUsageUtil.preRx = NetworkUsageUtil.startRx;
            NetworkUsageUtil.preTx = NetworkUsageUtil.startTx;
            NetworkUsageUtil.preTime = NetworkUsageUtil.startTime;
            NetworkUsageUtil.isIdle = false;
        }
        long nowRx = TrafficStats.getUidRxBytes(Process.myUid());
        long nowTx = TrafficStats.getUidTxBytes(Process.myUid());
        long now = SystemClock.uptimeMillis();
        long period = now-NetworkUsageUtil.preTime;
        long dur = now-NetworkUsageUtil.startTime;
        // Bytes divided by milliseconds equals thousands of bytes per second: 50,000 bytes over
        // 1,000 ms logs 50.0kb/s.
        Log.e(NetworkUsageUtil.TAG+" cur↓",""+(nowRx-NetworkUsageUtil.preRx)*1.0f/period+"kb/s");
        Log.e(NetworkUsageUtil.TAG+" cur↑",""+(nowTx-NetworkUsageUtil.preTx)*1.0f/period+"kb/s");

        NetworkUsageUtil.preRx = nowRx;
        NetworkUsageUtil.preTx = nowTx;
        NetworkUsageUtil.preTime = now;
        Log.e(NetworkUsageUtil.TAG, message+"-------------------");

        long rx = nowRx-NetworkUsageUtil.startRx;
        long tx = nowTx-NetworkUsageUtil.startTx;
        Log.e(NetworkUsageUtil.TAG+" avg↓",""+rx*1.0f/dur+"kb/s");
        Log.e(NetworkUsageUtil.TAG+" avg↑",""+tx*1.0f/dur+"kb/s");

        // dur is in milliseconds and duration in seconds; with duration 10, the integer division
        // makes this fire once dur reaches 10,000 ms.
        if(dur/1000 >= duration) {
            Log.e(NetworkUsageUtil.TAG+" total↓","sec: "+duration+", "+rx*1.0f/1000+"kb");
            Log.e(NetworkUsageUtil.TAG+" total↑","sec: "+duration+", "+tx*1.0f/1000+"kb");

            NetworkUsageUtil.stop();
        }
    }
}
