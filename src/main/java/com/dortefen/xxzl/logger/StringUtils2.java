/*
 * Null-tolerant string helpers: null counts as empty, and two nulls count as equal.
 */
package com.dortefen.xxzl.logger;

final class StringUtils2 {
    static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
