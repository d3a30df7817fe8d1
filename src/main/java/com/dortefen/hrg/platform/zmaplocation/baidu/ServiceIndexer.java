/*
 * Puts ZLocationBaiduImpl into the providers map as the implementation class for ZLocationApi and
 * adds no automatic classes.
 */
package com.dortefen.hrg.platform.zmaplocation.baidu;

import com.dortefen.hrg.platform.api.location.ZLocationApi;

import java.util.Map;
import java.util.Set;

public class ServiceIndexer implements com.dortefen.wand.spi.ServiceIndexer {

    @Override
    public int appendProviders(Map<Class, Class> providers) {
        providers.put(ZLocationApi.class, ZLocationBaiduImpl.class);
        return 1;
    }

    @Override
    public int appendAutomatics(Set<Class> automatics) {
        return 0;
    }
}
