/*
 * Contract for a location service: start and stop locating, read the last known fix, and add or
 * remove result listeners.
 */
package com.dortefen.hrg.platform.api.location;

import com.dortefen.hrg.platform.api.location.bean.ZLocationBean;

public interface ZLocationApi {

    void startLocate();

    void stopLocate();

    ZLocationBean getLastKnownLocation();

    /**
     * 监听定位结果
     */
    void register(ZOnLocationListener listener);

    /**
     * 移除监听
     */
    void unregister(ZOnLocationListener listener);
}
