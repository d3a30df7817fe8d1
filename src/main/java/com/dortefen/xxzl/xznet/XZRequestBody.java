/*
 * Abstract body with a media type, a length that defaults to -1 (unknown) and a writeTo method.
 * Its factories build bodies from a byte array, a UTF-8 string, or a file streamed in 8 KiB
 * chunks.
 */
package com.dortefen.xxzl.xznet;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The body a request writes to the connection.
 */
public abstract class XZRequestBody {
    public abstract MediaType contentType();

    public long contentLength() {
        return -1;
    }

    public abstract void writeTo(OutputStream sink) throws IOException;

    public static XZRequestBody create(final MediaType contentType, final byte[] content) {
        return new XZRequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                // The array is captured by reference, so changing it before sending changes what
                // gets written.
                return content.length;
            }

            @Override
            public void writeTo(OutputStream sink) throws IOException {
                sink.write(content);
            }
        };
    }

    public static XZRequestBody create(MediaType contentType, String content) {
        // The string is always encoded as UTF-8, whatever charset the media type names.
        return create(contentType, content.getBytes(StandardCharsets.UTF_8));
    }

    public static XZRequestBody create(final MediaType contentType, final File file) {
        return new XZRequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                // File.length() returns 0 for a missing file, while writeTo would then throw
                // FileNotFoundException.
                return file.length();
            }

            @Override
            public void writeTo(OutputStream sink) throws IOException {
                // The file is reopened on every write, so the body can be written more than once,
                // for example once for MultipartBody's length and again for sending.
                try (InputStream in = new FileInputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        sink.write(buffer, 0, n);
                    }
                }
            }
        };
    }
}
