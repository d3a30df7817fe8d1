/*
 * Response body backed by the connection's input stream, holding the raw Content-Type header and
 * the length; contentType() parses the string again on each call and returns null when it is null
 * or blank.
 */
package com.dortefen.xxzl.xznet;

import java.io.InputStream;

/**
 * The body of a response read from the connection.
 */
public final class RealResponseBody extends XZResponseBody {
    private final String contentTypeString;
    private final long contentLength;
    private final InputStream source;

    public RealResponseBody(String contentTypeString, long contentLength, InputStream source) {
        this.contentTypeString = contentTypeString;
        this.contentLength = contentLength;
        this.source = source;
    }

    @Override
    public long contentLength() {
        return contentLength;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(contentTypeString);
    }

    @Override
    public InputStream source() {
        return source;
    }
}
