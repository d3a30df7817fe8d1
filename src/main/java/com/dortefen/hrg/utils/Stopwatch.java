/*
 * Measures elapsed time on the uptime clock over repeated resume/pause spans. Each pause returns
 * the span since the last resume and adds it to a running total.
 */
package com.dortefen.hrg.utils;

import android.os.SystemClock;

public class Stopwatch {
    private long totalTime = 0;
    private long resumeTime = -1;

    public void resume() {
        resumeTime = SystemClock.uptimeMillis();
    }

    /**
     * 结束计时，并返回本次间隔耗时
     *
     * @return 间隔时间. Can be zero.
     */
    public long pause() {
        long pauseTime = SystemClock.uptimeMillis();
        long timeSpan = pauseTime - resumeTime;
        totalTime += timeSpan;
        return timeSpan;
    }

    public long totalTime() {
        return totalTime;
    }
}
