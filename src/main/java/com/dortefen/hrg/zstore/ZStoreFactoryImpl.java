/*
 * Builds a new ZStoreImpl on each call; stores with the same name share one preferences file, but
 * each keeps its own pending editor.
 */
package com.dortefen.hrg.zstore;

import com.dortefen.hrg.platform.api.store.ZStoreApi;
import com.dortefen.hrg.platform.api.store.ZStoreFactory;
import com.dortefen.wand.spi.android.ServiceProvider;

/**
 * 创建基于SharedPreferences的ZStoreApi
 */
public class ZStoreFactoryImpl implements ZStoreFactory {

    @Override
    public ZStoreApi create(String storeName) {
        return new ZStoreImpl(ServiceProvider.getApplication(), storeName);
    }
}
