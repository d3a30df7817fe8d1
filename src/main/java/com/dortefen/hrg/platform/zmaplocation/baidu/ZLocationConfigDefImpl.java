/*
 * Fallback ZLocationConfig used when no other one is registered: a 5 s locate timeout, a
 * one-minute cache window, and an option bean with address and GPS on and the other extras off.
 */
package com.dortefen.hrg.platform.zmaplocation.baidu;

import com.dortefen.hrg.platform.api.location.ZLocationConfig;
import com.dortefen.hrg.platform.api.location.bean.ZLocationConfigBean;

public class ZLocationConfigDefImpl implements ZLocationConfig {
    private static final long LOCATION_TIMEOUT = 5000;//定位超时的时间
    /**
     * 1 * 60 * 1000 = 60000 ms, the longest age LocationCache accepts.
     */
    private static final long LOCATION_CACHE_INDICATE = 1 * 60 * 1000;//定位有效的缓存时间


    private ZLocationConfigBean configBean;

    @Override
    public ZLocationConfigBean getLocationClientOption() {
        // A new bean is built on each call and overwrites the field.
        configBean = new ZLocationConfigBean.Builder()
                .setLocationNotify(false)
                .setNeedAddress(true)
                .setNeedLocationDescribe(false)
                .setNeedAltitude(false)
                .setOpenGps(true)
                .setNeedDeviceDirect(false)
                .build();
        return configBean;
    }

    @Override
    public long getCacheIndicate() {
        return LOCATION_CACHE_INDICATE;
    }

    @Override
    public long getLocationTimeout() {
        return LOCATION_TIMEOUT;
    }

}
