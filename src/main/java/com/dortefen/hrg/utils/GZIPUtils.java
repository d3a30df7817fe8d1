/*
 * Gzips the UTF-8 bytes of a string into memory; null input gives null.
 */
package com.dortefen.hrg.utils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP压缩
 */
public class GZIPUtils {

    public static byte[] compress(String content) {
        if (content == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(content.getBytes(StandardCharsets.UTF_8));
            // close() finishes the stream and writes the gzip trailer, so it must come before the
            // buffer is read.
            gzip.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }
}
