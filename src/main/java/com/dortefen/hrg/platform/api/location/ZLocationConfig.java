/*
 * Supplies location settings: a timeout, a repeat interval where zero or less means one fix, and
 * request options.
 */
package com.dortefen.hrg.platform.api.location;

import com.dortefen.hrg.platform.api.location.bean.ZLocationConfigBean;

public interface ZLocationConfig {

    /**
     * 定位超时时间
     */
    long getLocationTimeout();

    /**
     * 周期性定位时间
     *
     * @return <=0表示只定位一次
     */
    long getCacheIndicate();

    /**
     * 位置请求信息
     */
    ZLocationConfigBean getLocationClientOption();
}
