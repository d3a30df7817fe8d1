package com.dortefen.hrg.zshare.utils;

/**
 * 字符串判断
 */
public class StringUtils {

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
