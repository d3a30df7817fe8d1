/*
 * Makes random identifiers from a UUID's 32 hex digits; the 8- and 16-digit forms are prefixes of
 * that string, so they collide far more easily.
 */
package com.dortefen.client_core.utils;

import java.util.UUID;

public final class UUIDUtils {

    private UUIDUtils() {
    }

    // 去掉 "-" 的 32 位 UUID
    public static String get() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String get8UUID() {
        return get().substring(0, 8);
    }

    public static String get16UUID() {
        return get().substring(0, 16);
    }
}
