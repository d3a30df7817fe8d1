/*
 * Holds response data filled in through the Builder and fixed in final fields. newBuilder copies
 * every field back, so a response can be rebuilt with a change such as a new body. The headers and
 * body objects are passed by reference, not copied.
 */
package com.dortefen.xxzl.xznet;

/**
 * An HTTP response. The body is read once, through body().
 */
public final class XZResponse {
    private final XZRequest request;
    private final int code;
    private final String message;
    private final Headers headers;
    private final XZResponseBody body;
    private final long sentRequestAtMillis;
    /**
     * Both timestamps stay 0 unless the builder sets them.
     */
    private final long receivedResponseAtMillis;

    XZResponse(Builder builder) {
        this.request = builder.request;
        this.code = builder.code;
        this.message = builder.message;
        this.headers = builder.headers;
        this.body = builder.body;
        this.sentRequestAtMillis = builder.sentRequestAtMillis;
        this.receivedResponseAtMillis = builder.receivedResponseAtMillis;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    public Headers headers() {
        return headers;
    }

    public XZResponseBody body() {
        return body;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.request = request;
        builder.code = code;
        builder.message = message;
        builder.headers = headers;
        // The same body object goes to the new builder, so both responses read one underlying
        // stream.
        builder.body = body;
        builder.sentRequestAtMillis = sentRequestAtMillis;
        builder.receivedResponseAtMillis = receivedResponseAtMillis;
        return builder;
    }

    public static class Builder {
        XZRequest request;
        /**
         * A code of -1 means the status was never set; readResponseHeaders fills in the real one.
         */
        int code = -1;
        String message;
        /**
         * The headers stay null rather than empty when never set.
         */
        Headers headers;
        XZResponseBody body;
        long sentRequestAtMillis;
        long receivedResponseAtMillis;

        public Builder request(XZRequest request) {
            this.request = request;
            return this;
        }

        public Builder code(int code) {
            this.code = code;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder headers(Headers headers) {
            this.headers = headers;
            return this;
        }

        public Builder body(XZResponseBody body) {
            this.body = body;
            return this;
        }

        public Builder sentRequestAtMillis(long millis) {
            this.sentRequestAtMillis = millis;
            return this;
        }

        public Builder receivedResponseAtMillis(long millis) {
            this.receivedResponseAtMillis = millis;
            return this;
        }

        public XZResponse build() {
            // No field is checked, so a response may lack a request, headers or body.
            return new XZResponse(this);
        }
    }
}
