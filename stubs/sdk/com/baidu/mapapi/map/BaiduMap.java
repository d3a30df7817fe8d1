/* Stand-in for the Baidu map SDK's BaiduMap (not served): keeps the status, overlays and info window set on it. */
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus mapStatus);

        void onMapStatusChange(MapStatus mapStatus);

        void onMapStatusChangeFinish(MapStatus mapStatus);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent motionEvent);
    }

    private MapStatus mapStatus = new MapStatus(new LatLng(0, 0), 12, null);
    public final List<OverlayOptions> overlays = new ArrayList<>();
    public InfoWindow infoWindow;
    private OnMapLoadedCallback loadedCallback;
    private OnMapStatusChangeListener statusChangeListener;
    private OnMapTouchListener touchListener;
    private boolean loaded;

    void onLoaded() {
        if (!loaded) {
            loaded = true;
            if (loadedCallback != null) {
                loadedCallback.onMapLoaded();
            }
        }
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
        if (loaded && callback != null) {
            callback.onMapLoaded();
        }
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    /**
     * Only the start and finish are reported, both at once, while the Baidu SDK also calls
     * onMapStatusChange as the map moves.
     */
    public void setMapStatus(MapStatusUpdate update) {
        MapStatus old = mapStatus;
        mapStatus = update.apply(mapStatus);
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(old);
            statusChangeListener.onMapStatusChangeFinish(mapStatus);
        }
    }

    /**
     * No animation in this stub: the status is set at once, where the Baidu SDK animates the move.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
    }

    public Projection getProjection() {
        return new Projection(mapStatus);
    }

    /** Without tiles every screen point maps to the centre of the map. */
    public static class Projection {
        private final MapStatus status;

        Projection(MapStatus status) {
            this.status = status;
        }

        public LatLng fromScreenLocation(Point point) {
            return status.target;
        }
    }
}
