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
        // uptimeMillis stops in deep sleep, so time asleep is not counted. resumeTime is not reset
        // here.
        long stayTime = SystemClock.uptimeMillis() - resumeTime;
        totalTime += stayTime;
        return stayTime;
    }

    public long totalTime() {
        // Each call adds the span since the last resume again. The total is floored at 1000 ms.
        long endTime = SystemClock.uptimeMillis() - resumeTime;
        totalTime += endTime;
        if(totalTime < 1000){
            totalTime = 1000;
        }
        return totalTime;
    }

    public void clear() {
        totalTime = 0;
        resumeTime = -1;
        isStart = false;
    }
}
