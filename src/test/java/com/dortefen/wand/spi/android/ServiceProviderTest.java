/*
 * Checks that ServiceProvider, attached to the application and then started with onCreate in that
 * order, resolves the ZStoreConfig interface to a ZStoreConfigImpl and returns the same object on
 * every lookup.
 */
package com.dortefen.wand.spi.android;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dortefen.client_framework.store.ZStoreConfigImpl;
import com.dortefen.hrg.platform.api.store.ZStoreConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ServiceProviderTest {

    @Test
    public void bindingsComeFromTheMetaInfIndex() {
        ServiceProvider.attach(RuntimeEnvironment.getApplication());
        ServiceProvider.onCreate();

        // The lookup is by interface type; the instanceof check pins which implementation is bound
        // to it.
        ZStoreConfig config = ServiceProvider.getService(ZStoreConfig.class);
        assertTrue(config instanceof ZStoreConfigImpl);
        // a singleton: the same instance on every lookup
        assertSame(config, ServiceProvider.getService(ZStoreConfig.class));
    }
}
