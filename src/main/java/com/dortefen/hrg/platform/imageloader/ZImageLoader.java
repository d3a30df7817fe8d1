/*
 * Looks up the registered image loading strategy through the service provider on each call,
 * without caching it.
 */
package com.dortefen.hrg.platform.imageloader;

import com.dortefen.hrg.platform.api.imageLoader.ILoaderStrategy;
import com.dortefen.wand.spi.android.ServiceProvider;

public class ZImageLoader {

    public static ILoaderStrategy getApi() {
        return ServiceProvider.getService(ILoaderStrategy.class);
    }

}
