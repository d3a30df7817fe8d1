/*
 * Null-tolerant string helpers that wrap TextUtils and String.replace.
 */
package com.dortefen.client_core.utils;

import android.text.TextUtils;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !TextUtils.isEmpty(s);
    }

    // 空白字符串也视为空
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean equals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static String getSafeString(String s) {
        return s == null ? "" : s;
    }

    public static String getSafeEmptyStr(String s) {
        return s == null ? "" : s;
    }

    public static String replace(String text, String search, String replacement) {
        // Text is returned unchanged when it is null or empty, when search is null or empty, or
        // when replacement is null.
        if (isEmpty(text) || isEmpty(search) || replacement == null) {
            return text;
        }
        return text.replace(search, replacement);
    }

    /**
     * Replaces each searchList[i] by replacementList[i], in order.
     */
    public static String replaceEach(String text, String[] searchList, String[] replacementList) {
        if (isEmpty(text) || searchList == null || replacementList == null) {
            return text;
        }
        // Pairs beyond the shorter array are ignored, and each pass runs on the previous result.
        // For example, "ab" with search ["a","b"] and replacements ["b","c"] becomes "bb", then
        // "cc". Null entries are skipped by replace.
        int count = Math.min(searchList.length, replacementList.length);
        for (int i = 0; i < count; i++) {
            text = replace(text, searchList[i], replacementList[i]);
        }
        return text;
    }
}
