/* Stand-in for the Baidu map SDK's MapStatus (not served). */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
    public final LatLng target;
    public final float zoom;
    public final Point targetScreen;

    MapStatus(LatLng target, float zoom, Point targetScreen) {
        this.target = target;
        this.zoom = zoom;
        this.targetScreen = targetScreen;
    }

    public static class Builder {
        private LatLng target;
        private float zoom = Float.NaN;
        private Point targetScreen;

        public Builder targetScreen(Point targetScreen) {
            this.targetScreen = targetScreen;
            return this;
        }

        /**
         * Only targetScreen can be set here; Baidu's Builder also sets target and zoom.
         */
        public MapStatus build() {
            return new MapStatus(target, zoom, targetScreen);
        }
    }
}
