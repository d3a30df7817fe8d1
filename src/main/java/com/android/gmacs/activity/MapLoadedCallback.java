/*
 * Once the map has loaded, records the centre of the map view in activity.mCenterPoint and sets
 * that point as the map status target screen position. MapStatusChangeListener later turns the
 * same point into a coordinate.
 */
package com.android.gmacs.activity;

import android.graphics.Point;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;

class MapLoadedCallback implements BaiduMap.OnMapLoadedCallback {

    final GmacsMapActivity activity;

    MapLoadedCallback(GmacsMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded() {
        activity.mCenterPoint = new Point();
        // These are integer halves; a 1080x1501 view gives (540, 750).
        activity.mCenterPoint.x = activity.mMapView.getWidth() / 2;
        activity.mCenterPoint.y = activity.mMapView.getHeight() / 2;
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .targetScreen(activity.mCenterPoint).build());
        activity.mBaiduMap.setMapStatus(msu);
    }
}
