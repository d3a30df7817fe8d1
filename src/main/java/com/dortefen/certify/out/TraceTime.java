package com.dortefen.certify.out;

import android.util.Log;

/**
 * Times the stages of a certification: addPage(null) starts a new trace, each named stage logs the
 * time since the start.
 */
public class TraceTime {
    private static final TraceTime instance = new TraceTime();
    private long start;

    public static TraceTime getInstance() {
        return instance;
    }

    public synchronized void addPage(String page) {
        long now = System.currentTimeMillis();
        if (page == null) {
            start = now;
            return;
        }
        Log.d("TraceTime", page + " " + (now - start) + "ms");
    }
}
