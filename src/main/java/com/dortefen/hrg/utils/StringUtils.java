package com.dortefen.hrg.utils;

import android.text.TextUtils;

import java.util.Collection;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * null 返回 ""
     */
    public static String getSafeEmptyStr(String str) {
        return str == null ? "" : str;
    }

    public static String getSafeStringWithDefault(String str, String defaultStr) {
        return TextUtils.isEmpty(str) ? defaultStr : str;
    }

    /**
     * 用split连接非空的各段，如 ("·", "a", null, "b") 得 "a·b"
     */
    public static String getStringWithSplit(String split, String... strs) {
        StringBuilder sb = new StringBuilder();
        if (strs != null) {
            for (String str : strs) {
                if (TextUtils.isEmpty(str)) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append(split);
                }
                sb.append(str);
            }
        }
        return sb.toString();
    }

    public static String join(String split, Collection<?> list) {
        if (list == null) {
            return "";
        }
        return TextUtils.join(split, list);
    }

    public static double parseDouble(String str) {
        try {
            return Double.parseDouble(str);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int parseInt(String str) {
        return parseInt(str, 0);
    }

    public static int parseInt(String str, int defaultValue) {
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static long parseLong(String str, long defaultValue) {
        try {
            return Long.parseLong(str);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
