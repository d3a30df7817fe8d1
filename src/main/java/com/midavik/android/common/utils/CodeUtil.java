/*
 * Returns the MD5 of a string's UTF-8 bytes as 32 lowercase hex characters.
 */
package com.midavik.android.common.utils;

import java.security.MessageDigest;

/**
 * 摘要工具
 */
public class CodeUtil {

    /**
     * 32位小写十六进制 MD5
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // If hashing fails, the decimal hashCode is returned instead, which is not 32 hex
            // characters. A null text throws NullPointerException from this fallback.
            return String.valueOf(text.hashCode());
        }
    }
}
