/*
 * Stand-in for the GrowingIO analytics SDK (not served): starting it keeps the configuration; the user
 * variables are kept and sent nowhere.
 */
package com.growingio.android.sdk.collection;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class GrowingIO {
    private static final GrowingIO INSTANCE = new GrowingIO();
    private Configuration configuration;
    private final Map<String, String> variables = new HashMap<>();

    public static GrowingIO startWithConfiguration(Application application, Configuration configuration) {
        INSTANCE.configuration = configuration;
        return INSTANCE;
    }

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public GrowingIO setCS1(String key, String value) {
        variables.put(key, value);
        return this;
    }

    /**
     * This shares setCS1's map, so the slot number is lost; GrowingIO keeps each setCSn slot
     * separate.
     */
    public GrowingIO setCS2(String key, String value) {
        return setCS1(key, value);
    }

    public GrowingIO setCS3(String key, String value) {
        return setCS1(key, value);
    }

    public GrowingIO setCS4(String key, String value) {
        return setCS1(key, value);
    }

    public GrowingIO setCS5(String key, String value) {
        return setCS1(key, value);
    }
}
