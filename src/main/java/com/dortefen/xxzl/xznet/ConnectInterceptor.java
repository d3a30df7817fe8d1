/*
 * Opens a new HttpURLConnection for the request URL and sets the client's read and connect
 * timeouts and the request method on it. It then continues the chain with an Exchange wrapping
 * that connection, so the server step can use it.
 */
package com.dortefen.xxzl.xznet;

import java.io.IOException;
import java.net.HttpURLConnection;

public final class ConnectInterceptor implements XZInterceptor {
    public final XZHttpClient client;

    public ConnectInterceptor(XZHttpClient client) {
        this.client = client;
    }

    @Override
    public XZResponse intercept(Chain chain) throws IOException {
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        XZRequest request = realChain.request;
        // Every method except GET, including HEAD, gets output enabled here. Whether a body is
        // actually written is decided later by HttpMethod.
        boolean doExtensiveHealthChecks = !request.method().equals("GET");
        HttpURLConnection urlConnection = (HttpURLConnection) chain.request().url().url().openConnection();
        urlConnection.setReadTimeout(client.readTimeoutMillis());
        urlConnection.setConnectTimeout(client.connectTimeoutMillis());
        urlConnection.setRequestMethod(request.method());
        urlConnection.setDoInput(true);
        if (doExtensiveHealthChecks) {
            urlConnection.setDoOutput(true);
        }
        return realChain.proceedWith(request, new Exchange(chain.call(), urlConnection));
    }
}
