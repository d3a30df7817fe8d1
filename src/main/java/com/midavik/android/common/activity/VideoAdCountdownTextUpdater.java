/*
 * Shows the current count on the skip button and then lowers it, so a time of 5 displays 5 and
 * leaves 4.
 */
package com.midavik.android.common.activity;

class VideoAdCountdownTextUpdater implements Runnable {
    final VideoAdCountdownRunnable parent;

     VideoAdCountdownTextUpdater(VideoAdCountdownRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.AdSkip.setText("跳过 " + parent.activity.time);
        parent.activity.time--;
    }
}
