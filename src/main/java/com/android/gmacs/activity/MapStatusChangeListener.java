/*
 * Converts the stored screen centre to a coordinate each time the map stops moving. It schedules a
 * reverse geocode for that coordinate 500 ms later through ReverseGeoCodeRunnable, and it ignores
 * the start and in-progress changes.
 */
package com.android.gmacs.activity;

import android.os.Handler;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;

class MapStatusChangeListener implements BaiduMap.OnMapStatusChangeListener {

    final GmacsMapActivity activity;

    MapStatusChangeListener(GmacsMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // Nothing is queued once the activity is finishing.
        if(!activity.isFinishing()) {
            // This depends on mCenterPoint having been set by MapLoadedCallback.
            LatLng latLng = activity.mBaiduMap.getProjection().fromScreenLocation(activity.mCenterPoint);
            // Each finish event posts its own runnable on a new Handler bound to the calling
            // thread's looper, and none is removed. Several quick moves therefore each schedule a
            // lookup.
            new Handler().postDelayed(new ReverseGeoCodeRunnable(this, latLng), 500);
        }
    }
}
