/* Stand-in for the Baidu map SDK's MapStatusUpdate (not served): the fields of a MapStatus it sets. */
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    private final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }

    MapStatus apply(MapStatus current) {
        return new MapStatus(status.target != null ? status.target : current.target,
                Float.isNaN(status.zoom) ? current.zoom : status.zoom,
                status.targetScreen != null ? status.targetScreen : current.targetScreen);
    }
}
