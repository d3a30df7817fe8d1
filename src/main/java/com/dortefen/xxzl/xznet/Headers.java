package com.dortefen.xxzl.xznet;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Header names with their values in insertion order; get() returns the last value of a name.
 */
public final class Headers {
    private final Map<String, List<String>> values;

    Headers(Map<String, List<String>> values) {
        this.values = values;
    }

    public Set<String> names() {
        return Collections.unmodifiableSet(values.keySet());
    }

    public String get(String name) {
        List<String> list = values.get(name);
        return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
    }

    static Headers of(Map<String, List<String>> values) {
        Map<String, List<String>> copy = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : values.entrySet()) {
            // HttpURLConnection reports the status line under a null key
            if (e.getKey() != null) {
                copy.put(e.getKey(), e.getValue());
            }
        }
        return new Headers(copy);
    }
}
