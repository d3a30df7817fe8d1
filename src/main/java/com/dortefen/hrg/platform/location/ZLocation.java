/*
 * Looks up the registered location service through the service provider on each getApi call,
 * without caching it.
 */
package com.dortefen.hrg.platform.location;

import com.dortefen.hrg.platform.api.location.ZLocationApi;
import com.dortefen.wand.spi.android.ServiceProvider;

public class ZLocation {

    public static ZLocationApi getApi() {
        return ServiceProvider.getService(ZLocationApi.class);
    }

}
