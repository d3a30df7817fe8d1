/*
 * Hands the SPI registry one provider mapping, ZStoreFactory to ZStoreFactoryImpl, and no
 * automatic classes.
 */
package com.dortefen.hrg.zstore;

import com.dortefen.hrg.platform.api.store.ZStoreFactory;

import java.util.Map;
import java.util.Set;

/**
 * Registers ZStoreFactoryImpl as the ZStoreFactory provider.
 */
public class ServiceIndexer implements com.dortefen.wand.spi.ServiceIndexer {

    @Override
    public int appendProviders(Map<Class, Class> providerIndex) {
        providerIndex.put(ZStoreFactory.class, ZStoreFactoryImpl.class);
        // The 1 matches the single entry put into providerIndex above.
        return 1;
    }

    @Override
    public int appendAutomatics(Set<Class> automaticClasses) {
        return 0;
    }
}
