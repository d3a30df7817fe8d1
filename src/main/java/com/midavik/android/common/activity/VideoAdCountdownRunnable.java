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
        if (activity.time > 0) {
            // time is decremented by the posted updater, not here, so it falls only after the UI
            // thread runs it.
            activity.AdSkip.post(new VideoAdCountdownTextUpdater(this));
        } else {
            // Stops further ticks before closing so the ad does not finish twice.
            scheduledThreadPool.shutdownNow();
            activity.finish();
            // Passing 0, 0 closes the ad with no exit animation.
            activity.overridePendingTransition(0, 0);
        }
    }
}
