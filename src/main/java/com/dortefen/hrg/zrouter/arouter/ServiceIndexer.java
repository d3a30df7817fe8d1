/*
 * Puts ZRouterImpl into the given index as the provider class for ZRouterApi and returns 1,
 * matching the one entry it puts; it adds no automatic classes and returns 0.
 */
package com.dortefen.hrg.zrouter.arouter;

import com.dortefen.hrg.platform.api.router.ZRouterApi;

import java.util.Map;
import java.util.Set;

public class ServiceIndexer implements com.dortefen.wand.spi.ServiceIndexer {

    @Override
    public int appendProviders(Map<Class, Class> providerIndex) {
        providerIndex.put(ZRouterApi.class, ZRouterImpl.class);
        return 1;
    }

    @Override
    public int appendAutomatics(Set<Class> automaticClasses) {
        return 0;
    }
}
