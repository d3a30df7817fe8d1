/*
 * Registers one implementation class for the ZStoreConfig interface with the service lookup, and
 * contributes no automatic entries.
 */
package com.dortefen.client_framework;

import com.dortefen.client_framework.store.ZStoreConfigImpl;
import com.dortefen.hrg.platform.api.store.ZStoreConfig;

import java.util.Map;
import java.util.Set;

public class ServiceIndexer implements com.dortefen.wand.spi.ServiceIndexer {

    @SuppressWarnings("unchecked")
    @Override
    public int appendProviders(Map<Class, Class> map) {

        // The key is the interface and the value is the class that provides it.
        map.put(ZStoreConfig.class, ZStoreConfigImpl.class);

        // The returned count matches the single entry put above.
        return 1;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int appendAutomatics(Set<Class> set) {

        // No entries are added, so the count is 0.
        return 0;
    }
}
