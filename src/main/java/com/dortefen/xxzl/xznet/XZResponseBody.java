/*
 * An abstract response body: subclasses supply the stream, the declared length and the media type.
 * bytes and string each read that stream to its end and then close it, so a body built by the
 * create factories can be read only once. The factories wrap either an existing stream with a
 * given length or a byte array.
 */
package com.dortefen.xxzl.xznet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

public abstract class XZResponseBody implements Closeable {
    public abstract long contentLength();
    public abstract MediaType contentType();

    public final byte[] bytes() throws IOException {
        long contentLength = contentLength();
        // 2147483647 is the largest size a Java array index allows. A length of -1 (unknown)
        // passes here and is checked only after reading.
        if (contentLength > 2147483647L) {
            throw new IOException("Cannot buffer entire body for content length: " + contentLength);
        }
        InputStream source = source();
        byte[] bytes;
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] data = new byte[16 * 1024];
            int bytesRead;
            // Reads in 16 KiB chunks until read returns -1, so the buffer grows to the full stream
            // size regardless of the declared length.
            while ((bytesRead = source.read(data, 0, data.length)) != -1) {
                buffer.write(data, 0, bytesRead);
            }
            bytes = buffer.toByteArray();
        } catch (Throwable th) {
            if (source != null) {
                try {
                    source.close();
                } catch (Throwable closeError) {
                    th.addSuppressed(closeError);
                }
            }
            throw th;
        }
        source.close();
        // A declared length must match the bytes read. For example, a length of 10 with 8 bytes
        // read throws, while -1 accepts any count.
        if (contentLength == -1 || contentLength == ((long) bytes.length)) {
            return bytes;
        }
        throw new IOException("Content-Length (" + contentLength + ") and stream length (" + bytes.length + ") disagree");
    }
    public abstract InputStream source();

    public final String string() throws IOException {
        MediaType contentType = contentType();
        // Without a media type the text is decoded as UTF-8. Otherwise MediaType.charset decides,
        // with UTF-8 given as its fallback argument.
        Charset charset = contentType != null ? contentType.charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8;
        // try-with-resources closes the reader, and with it the source stream, once decoding ends
        // or fails.
        try (InputStreamReader is = new InputStreamReader(this.source(), charset)) {
            StringWriter writer = new StringWriter();
            char[] buf = new char[4096];
            int len = 0;
            while (-1 != (len = is.read(buf))) {
                writer.write(buf, 0, len);
            }
            return writer.toString();
        }
    }

    @Override
    public void close() {
        Util2.closeQuietly(source());
    }

    public static XZResponseBody create(final MediaType mediaType, final long length, final InputStream source) {
        Objects.requireNonNull(source, "source == null");
        return new XZResponseBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public long contentLength() {
                return length;
            }

            @Override
            public InputStream source() {
                return source;
            }
        };
    }
    public static XZResponseBody create(MediaType mediaType, byte[] data) {
        // The declared length is taken from the array, so for an unread body bytes() finds it
        // equal to the stream length.
        return create(mediaType, data.length, new ByteArrayInputStream(data));
    }
}
