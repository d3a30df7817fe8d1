/*
 * Encodes text as Base64 after UTF-8; for example "ab" gives bytes 0x61 0x62 and "YWI=".
 */
package com.dortefen.hrg.utils.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64编码
 */
public class Base64 {

    /**
     * 字符串按UTF-8编码后转成Base64，null 得 ""
     */
    public static String encodeBase64String(String data) {
        if (data == null) {
            return "";
        }
        // Uses the standard alphabet with = padding and no line breaks.
        return java.util.Base64.getEncoder().encodeToString(data.getBytes(StandardCharsets.UTF_8));
    }
}
