/*
 * Registers this app's implementations with the service provider: it adds no automatic classes and
 * adds two interface-to-implementation pairs.
 */
package com.midavik.android.m;

import com.midavik.android.m.common.UserHelper;
import com.midavik.android.m.common.tinker.HotfixConfigImpl;
import com.dortefen.client_framework.user.UserLoginListener;
import com.dortefen.hrg.hotfix.IHotfixAppConfig;

import java.util.Map;
import java.util.Set;

public class ServiceIndexer implements com.dortefen.wand.spi.ServiceIndexer {

    @Override
    public int appendAutomatics(Set<Class> automatics) {
        return 0;
    }

    @Override
    public int appendProviders(Map<Class, Class> providers) {
        providers.put(UserLoginListener.class, UserHelper.class);
        providers.put(IHotfixAppConfig.class, HotfixConfigImpl.class);
        // The returned count matches the two put calls above and must be kept in step with them.
        return 2;
    }
}
