/*
 * Gives an interceptor the current call, request and connection, plus timeouts in milliseconds,
 * and lets it pass a request onward through proceed(); the with* methods take a timeout and unit
 * and return a Chain.
 */
package com.dortefen.xxzl.xznet;

import java.io.IOException;
import java.net.URLConnection;
import java.util.concurrent.TimeUnit;

/**
 * The interceptor chain as an interceptor sees it.
 */
public interface Chain {
    Call call();

    int connectTimeoutMillis();

    URLConnection connection();

    XZResponse proceed(XZRequest request) throws IOException;

    int readTimeoutMillis();

    XZRequest request();

    Chain withConnectTimeout(int timeout, TimeUnit unit);

    Chain withReadTimeout(int timeout, TimeUnit unit);

    Chain withWriteTimeout(int timeout, TimeUnit unit);

    int writeTimeoutMillis();
}
