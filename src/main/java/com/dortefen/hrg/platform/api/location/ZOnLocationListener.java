/*
 * Location callbacks: locating began, succeeded with a fix, or failed with a throwable.
 */
package com.dortefen.hrg.platform.api.location;

import com.dortefen.hrg.platform.api.location.bean.ZLocationBean;

public interface ZOnLocationListener {
    void onLocating();

    void onLocationSuccess(ZLocationBean locateBean);

    void onLocationFail(Throwable throwable);
}
