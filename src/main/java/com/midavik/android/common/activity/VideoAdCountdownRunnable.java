package com.midavik.android.common.activity;

import java.util.concurrent.ScheduledExecutorService;

class VideoAdCountdownRunnable implements Runnable {
    final VideoAdActivity activity;
    final ScheduledExecutorService scheduledThreadPool;

     VideoAdCountdownRunnable(VideoAdActivity activity, ScheduledExecutorService scheduledThreadPool) {
        this.activity = activity;
        this.scheduledThreadPool = scheduledThreadPool;
    }

    @Override
    public void run() {
        // Update the countdown on the UI thread; once it runs out, stop ticking and close the ad.
        activity.AdSkip.post(new Runnable() {
            @Override
            public void run() {
                if (activity.time > 0) {
                    // time is decremented by the updater on the UI thread, and it is read here on
                    // the same thread, so each tick sees the count left by the ones before it.
                    new VideoAdCountdownTextUpdater(VideoAdCountdownRunnable.this).run();
                } else {
                    // Stops further ticks before closing so the ad does not finish twice.
                    scheduledThreadPool.shutdownNow();
                    activity.finish();
                    // Passing 0, 0 closes the ad with no exit animation.
                    activity.overridePendingTransition(0, 0);
                }
            }
        });
    }
}
