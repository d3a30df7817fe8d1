package com.midavik.android.m.c.resume.utils;

import android.os.SystemClock;

/**
 * Sums uptime spans between resume and pause calls.
 */
public class ResumeWatch {
    public boolean isStart = false;
    private long totalTime = 0;
    private long resumeTime = -1;

    public void resume() {
        resumeTime = SystemClock.uptimeMillis();
        isStart = true;
    }

    public long pause() {
        // uptimeMillis stops in deep sleep, so time asleep is not counted. resumeTime is reset
        // here.
        if (resumeTime < 0) {
            return 0;
        }
        long stayTime = SystemClock.uptimeMillis() - resumeTime;
        totalTime += stayTime;
        resumeTime = -1;
        return stayTime;
    }

    public long totalTime() {
        // The running span since the last resume is included, if any. The total is floored at 1000 ms.
        long total = totalTime;
        if (resumeTime >= 0) {
            total += SystemClock.uptimeMillis() - resumeTime;
        }
        if(total < 1000){
            total = 1000;
        }
        return total;
    }

    public void clear() {
        totalTime = 0;
        resumeTime = -1;
        isStart = false;
    }
}
