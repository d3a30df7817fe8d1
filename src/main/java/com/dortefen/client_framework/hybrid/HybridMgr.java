/*
 * Holds the process-wide table that maps an action string to the parser class that handles it.
 * registerWebInvokeParser fills the table through the lazily built singleton, and
 * YCJavascriptInterface reads the same map back through getWebInvokeParserHashMap.
 */
package com.dortefen.client_framework.hybrid;

import com.dortefen.hrg.hybrid.api.interf.IWebInvokeParser;

import java.util.HashMap;

public class HybridMgr {
    /**
     * The field is volatile so that the double-checked creation in getInstance hands other threads
     * a fully built instance.
     */
    private static volatile HybridMgr instance = null;
    private final HashMap<String, Class<? extends IWebInvokeParser>> webInvokeParserHashMap = new HashMap<>();

    private HybridMgr() {
    }

    public static HybridMgr getInstance() {
        if (instance == null) {
            synchronized (HybridMgr.class) {
                if (instance == null) {
                    instance = new HybridMgr();
                }
            }
        }

        return instance;
    }

    /**
     * A second registration for the same action replaces the class registered before it.
     */
    public static void registerWebInvokeParser(String action, Class<? extends IWebInvokeParser> webInvokeParserCls) {
        HybridMgr.getInstance().webInvokeParserHashMap.put(action, webInvokeParserCls);
    }

    public HashMap<String, Class<? extends IWebInvokeParser>> getWebInvokeParserHashMap() {
        return webInvokeParserHashMap;
    }
}
