/*
 * Pairs a call with its opened HttpURLConnection, reads the response status and headers into a
 * builder, and supplies stream wrappers for the request body and the response body.
 */
package com.dortefen.xxzl.xznet;

import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * One request/response exchange over an opened HttpURLConnection.
 */
public final class Exchange {
    public final Call call;
    public final HttpURLConnection connection;

    public Exchange(Call call, HttpURLConnection connection) {
        this.call = call;
        this.connection = connection;
    }

    /**
     * Reads the status line and headers. Error statuses read their body from the error stream.
     */
    public XZResponse.Builder readResponseHeaders(boolean expectContinue) throws IOException {
        // getResponseCode blocks until the status line is read; Headers.of then drops the null key
        // that holds the status line.
        int code = connection.getResponseCode();
        return new XZResponse.Builder()
                .code(code)
                .message(connection.getResponseMessage())
                .headers(Headers.of(connection.getHeaderFields()));
    }

    public final class RequestBodySink extends FilterOutputStream {
        public RequestBodySink(OutputStream out) {
            super(out);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            // Forwards the whole slice at once, because FilterOutputStream's default would write
            // it one byte at a time.
            out.write(b, off, len);
        }
    }

    public final class ResponseBodySource extends FilterInputStream {
        /**
         * The length reported for the body, or -1; the stream itself does not enforce it.
         */
        public final long contentLength;

        public ResponseBodySource(InputStream in, long contentLength) {
            super(in);
            this.contentLength = contentLength;
        }

        @Override
        public void close() throws IOException {
            // Closing the body also disconnects, so once the body is closed the connection is
            // finished.
            super.close();
            connection.disconnect();
        }
    }
}
