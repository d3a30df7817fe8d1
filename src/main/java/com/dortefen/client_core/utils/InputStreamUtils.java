/*
 * Reads a stream to its end into memory in 4 KB chunks and decodes the bytes as one string. The
 * stream is left open for the caller to close.
 */
package com.dortefen.client_core.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class InputStreamUtils {

    private InputStreamUtils() {
    }

    // 读取为 UTF-8 字符串
    public static String InputStreamTOString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return new String(out.toByteArray(), "UTF-8");
    }
}
