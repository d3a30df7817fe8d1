/*
 * Keeps a Content-Type string as given but trimmed, pulls out its charset parameter, and resolves
 * that charset with a fallback.
 */
package com.dortefen.xxzl.xznet;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * A Content-Type value such as "text/plain; charset=utf-8".
 */
public final class MediaType {
    private final String mediaType;
    private final String charset;

    private MediaType(String mediaType, String charset) {
        this.mediaType = mediaType;
        this.charset = charset;
    }

    /**
     * Returns null for a null or blank string.
     */
    public static MediaType parse(String string) {
        if (string == null || string.trim().isEmpty()) {
            return null;
        }
        String charset = null;
        // Each semicolon-separated part is checked case-insensitively and the last charset wins;
        // for example, text/plain; Charset="utf-8" gives utf-8 once the quotes are stripped.
        for (String part : string.split(";")) {
            String p = part.trim();
            if (p.toLowerCase(Locale.US).startsWith("charset=")) {
                charset = p.substring("charset=".length()).replace("\"", "");
            }
        }
        return new MediaType(string.trim(), charset);
    }

    public Charset charset(Charset defaultValue) {
        try {
            return charset != null ? Charset.forName(charset) : defaultValue;
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    @Override
    public String toString() {
        return mediaType;
    }
}
