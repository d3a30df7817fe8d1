/*
 * Holds client settings copied from the Builder at build time: interceptors, dispatcher and four
 * timeouts. newCall wraps a request in a RealCall bound to this client, which reads these
 * settings.
 */
package com.dortefen.xxzl.xznet;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Makes calls. The timeouts are in milliseconds; connect, read and write default to 10 s.
 */
public class XZHttpClient {
    /**
     * Copied from the builder, so later builder changes do not reach it, but the field itself is
     * public and mutable.
     */
    public final List<XZInterceptor> interceptors;
    private final Dispatcher dispatcher;
    /**
     * Stays 0 unless it is set, and 0 means no timeout.
     */
    private final int callTimeout;
    private final int connectTimeout;
    private final int readTimeout;
    private final int writeTimeout;

    public XZHttpClient() {
        this(new Builder());
    }

    XZHttpClient(Builder builder) {
        this.interceptors = new ArrayList<>(builder.interceptors);
        this.dispatcher = builder.dispatcher;
        this.callTimeout = builder.callTimeout;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.writeTimeout = builder.writeTimeout;
    }

    public Dispatcher dispatcher() {
        return dispatcher;
    }

    public int connectTimeoutMillis() {
        return connectTimeout;
    }

    public int readTimeoutMillis() {
        return readTimeout;
    }

    public int writeTimeoutMillis() {
        return writeTimeout;
    }

    public Call newCall(XZRequest request) {
        return new RealCall(this, request, false);
    }

    public static final class Builder {
        final List<XZInterceptor> interceptors = new ArrayList<>();
        /**
         * Each builder makes its own Dispatcher, so clients built from different builders do not
         * share a thread pool.
         */
        Dispatcher dispatcher = new Dispatcher();
        int callTimeout;
        int connectTimeout = 10_000;
        int readTimeout = 10_000;
        int writeTimeout = 10_000;

        public Builder callTimeout(long timeout, TimeUnit unit) {
            // Every setter validates through checkDuration: negative, sub-millisecond or too-large
            // values throw IllegalArgumentException, and 30 SECONDS becomes 30000.
            callTimeout = Util2.checkDuration("timeout", timeout, unit);
            return this;
        }

        public Builder connectTimeout(long timeout, TimeUnit unit) {
            connectTimeout = Util2.checkDuration("timeout", timeout, unit);
            return this;
        }

        public Builder readTimeout(long timeout, TimeUnit unit) {
            readTimeout = Util2.checkDuration("timeout", timeout, unit);
            return this;
        }

        public Builder writeTimeout(long timeout, TimeUnit unit) {
            writeTimeout = Util2.checkDuration("timeout", timeout, unit);
            return this;
        }

        public XZHttpClient build() {
            return new XZHttpClient(this);
        }
    }
}
