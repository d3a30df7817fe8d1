/*
 * Shorthand for a StringBuilder that already holds the given string.
 */
package com.dortefen.xxzl.face;

public class StringBuilderUtil {
    public static StringBuilder newBuilder(String str) {
        return new StringBuilder().append(str);
    }
}
