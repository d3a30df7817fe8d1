/*
 * Runs the delayed reverse geocode for a coordinate captured when the map stopped moving, and
 * restarts the activity's 60-second timer.
 */
package com.android.gmacs.activity;

import com.baidu.mapapi.model.LatLng;

class ReverseGeoCodeRunnable implements Runnable {

    final MapStatusChangeListener parent;
    final LatLng latLng;

    ReverseGeoCodeRunnable(MapStatusChangeListener parent, LatLng latLng) {
        this.parent = parent;
        this.latLng = latLng;
    }

    @Override
    public void run() {
        // removeCallbacks clears every pending post of mRunnable, and the repost sets it a full 60
        // s after this lookup, so only one copy waits.
        parent.activity.mHandler.removeCallbacks(parent.activity.mRunnable);
        parent.activity.mHandler.postDelayed(parent.activity.mRunnable, 60 * 1000);
        parent.activity.reverseGeoCode(latLng);
    }
}
