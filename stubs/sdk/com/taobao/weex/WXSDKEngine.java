/*
 * Stand-in for Weex's (old API, not served) WXSDKEngine: keeps the configuration and the modules and
 * components registered by name. There is no JavaScript engine.
 */
package com.taobao.weex;

import android.app.Application;

import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.SimpleComponentHolder;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {
    static final Map<String, Class<? extends WXModule>> modules = new HashMap<>();
    static final Map<String, SimpleComponentHolder> components = new HashMap<>();
    private static InitConfig config;

    public static void initialize(Application application, InitConfig config) {
        WXSDKEngine.config = config;
    }

    public static InitConfig getConfig() {
        return config;
    }

    public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) {
        modules.put(moduleName, moduleClass);
        return true;
    }

    public static boolean registerComponent(SimpleComponentHolder holder, boolean appendTree, String... names) {
        for (String name : names) {
            components.put(name, holder);
        }
        return true;
    }
}
