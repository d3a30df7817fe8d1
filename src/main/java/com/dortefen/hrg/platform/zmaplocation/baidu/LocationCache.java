/*
 * Holds the last successful location and hands it back only while it is younger than the config's
 * getCacheIndicate window.
 */
package com.dortefen.hrg.platform.zmaplocation.baidu;

import com.dortefen.hrg.platform.api.location.ZLocationConfig;
import com.dortefen.hrg.platform.api.location.bean.ZLocationBean;

public class LocationCache {
    ZLocationConfig config;
    public LocationCache(ZLocationConfig config) {
        this.config = config;
    }

    private ZLocationBean lastLocation;

    public void setCachedLocation(ZLocationBean lastLocation) {
        this.lastLocation = lastLocation;
    }

    public ZLocationBean getCachedLocation() {
        if(lastLocation == null || config == null) {
            return null;
        }
        // Strictly greater, so with a 60000 ms window a fix exactly 60000 ms old is still returned
        // and one 60001 ms old is not.
        if(System.currentTimeMillis() - lastLocation.timeMillis > config.getCacheIndicate()) {
            return null;
        }
        return lastLocation;
    }

}
