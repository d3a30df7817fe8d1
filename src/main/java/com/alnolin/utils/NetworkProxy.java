/*
 * Applies the system default HTTP proxy to Apache HttpClient requests and executes them with an
 * optional single retry. executeWithRetry calls applyProxy before every attempt, sends the request
 * through executeRequest and asks shouldRetry whether the outcome is retryable. When the request's
 * com.dortefen.has-retry parameter is true, it sleeps and repeats. It returns the response in slot
 * 0 of an array and rethrows I/O errors after aborting the request. apnType is static and is
 * rewritten on each applyProxy call.
 */
package com.alnolin.utils;

import android.net.Proxy;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.io.IOException;
import java.net.SocketException;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnRoutePNames;

/**
 * NetworkProxy.java 网络代理访问
 */
public class NetworkProxy {
    // apn标示
    private static int apnType;
    // 是否使用代理
    private static boolean proxyInUse = false;

    /**
     * 添加http代理配置
     * 
     * @param httpRequestBase
     */
    public static void applyProxy(HttpRequestBase httpRequestBase) {
        // The system sets a default proxy for an active network that needs one (a WAP APN or a
        // Wi-Fi with a proxy); such a network counts as apn type 1.
        apnType = TextUtils.isEmpty(Proxy.getDefaultHost()) ? 0 : 1;
        // Only apn types 1, 3, 5 and 7 set the proxy; every other value removes any proxy
        // parameter left on the request, which matters because the same request object is reused
        // across retries.
        switch (apnType) {
        case 1:
        case 3:
        case 5:
        case 7:
            Logger.debug("NetworkProxy", "apn------------" + apnType);
            setDefaultProxy(httpRequestBase);
            break;
        default:
            clearProxy(httpRequestBase);
            break;
        }
    }

    /**
     * http请求
     * 
     * @return [0]:HttpResponse [1]:String
     */
    public static Object[] execute(HttpClient httpClient, HttpRequestBase httpRequestBase) throws CommException,
            IOException {
        // Passes false for retryHandler; whether a retry happens depends on the request's
        // has-retry parameter.
        return executeWithRetry(httpClient, httpRequestBase, false);
    }

    /**
     * http请求，支持重试
     * 
     * @param retryHandler
     * 
     * @return [0]:HttpResponse [1]:String
     */
    public static Object[] executeWithRetry(HttpClient httpClient, HttpRequestBase httpRequestBase, boolean retryHandler)
            throws IOException {
        // Counts attempts from 1; shouldRetry allows a retry only while the count is below 2, so
        // at most two attempts are made.
        int executionCount = 1;

        // Defaults to false, so a request without this parameter is sent once, whatever
        // shouldRetry says.
        boolean hasRetry = httpRequestBase.getParams().getBooleanParameter("com.dortefen.has-retry", false);
        HttpResponse httpResponse = null;
        String retSrc = null;
        Exception exception;
        while (true) {
            Exception requestException;
            httpResponse = null;
            try {
                // apply proxy
                applyProxy(httpRequestBase);
                httpResponse = executeRequest(httpClient, httpRequestBase);
                requestException = null;
            } catch (Exception e) {
                // The failure is kept rather than thrown so that the retry decision and the final
                // rethrow can see it.
                requestException = e;
            }

            // 判断是否需要重试
            boolean retry;

            try {
                retry = shouldRetry(requestException, executionCount, httpResponse, retryHandler);
                exception = requestException;
            } catch (NullPointerException ex) {
                exception = ex;
                retry = true;
            }
            Logger.debug("58_NetworkProxy", "url=" + String.valueOf(httpRequestBase.getURI()) + ";count="
                    + executionCount + "; exception=" + exception);
            if (!hasRetry || !retry) {
                break;
            }
            // 重试
            if (httpResponse != null && httpResponse.getEntity() != null) {
                try {
                    // 如果重试，需要消耗掉原来的entity
                    httpResponse.getEntity().consumeContent();
                } catch (Exception e) {
                }
            }
            // Waits 200 ms between attempts; an interrupt only shortens the wait.
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }
            executionCount++;
        }

        // Aborting releases the connection held by the failed request before the error propagates.
        if (exception instanceof IOException) {
            httpRequestBase.abort();
            throw (IOException) exception;
        }

        // A runtime exception that still has a response, such as the NullPointerException from a
        // missing entity, is not thrown; the response is returned instead.
        if (exception instanceof RuntimeException && httpResponse == null) {
            httpRequestBase.abort();
            throw (RuntimeException) exception;
        }

        // Slot 1 is always null here, so callers read the body from the response themselves.
        return new Object[] { httpResponse, retSrc };
    }

    /**
     * Retries only on the first attempt: after a NullPointerException, NoHttpResponseException,
     * ConnectTimeoutException or SocketException, for a response whose content type contains
     * vnd.wap.wml past its first character, or for a status of 307 or 502. Example: a first
     * response typed text/vnd.wap.wml returns true, while a 200 text/html response returns false.
     */
    private static boolean shouldRetry(Exception exception, int executionCount, HttpResponse httpResponse,
            boolean retryHandler) {
        if (executionCount < 2) {
            if (exception instanceof NullPointerException) {
                return true;
            } else if (exception instanceof NoHttpResponseException) {
                return true;
            } else if (exception instanceof ConnectTimeoutException) {
                return true;
            } else if (exception instanceof SocketException) {
                return true;
            } else if (exception == null) {
                Header postHead = httpResponse.getEntity().getContentType();
                if (postHead != null) {
                    String headContentTypeValue = postHead.getValue();
                    if (headContentTypeValue != null && headContentTypeValue.indexOf("vnd.wap.wml") > 0) {
                        return true;
                    }
                }
                switch (httpResponse.getStatusLine().getStatusCode()) {
                case HttpStatus.SC_TEMPORARY_REDIRECT:
                    return true;
                case HttpStatus.SC_BAD_GATEWAY:
                    return true;
                default:
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * http请求
     * 
     * @param request
     * @return
     * @throws IOException
     */
    private static HttpResponse executeRequest(HttpClient httpClient, HttpRequestBase request) throws IOException {
        // 关闭过期连接
        httpClient.getConnectionManager().closeExpiredConnections();

        // After expired pooled connections are closed, any non-null client passes this instanceof
        // test, so the request is sent through NBSInstrumentation.execute.
        if (!(httpClient instanceof HttpClient))
            return httpClient.execute(request);
        else {
            return NBSInstrumentation.execute(httpClient, request);
        }

    }

    /**
     * 应用默认代理
     * 
     * @param httpRequestBase
     */
    private static void setDefaultProxy(HttpRequestBase httpRequestBase) {

        String proxyHost = Proxy.getDefaultHost();
        int proxyPort = Proxy.getDefaultPort();
        // getDefaultPort gives -1 when no port is set, in which case no proxy parameter is
        // written.
        if (!TextUtils.isEmpty(proxyHost) && proxyPort != -1) {
            HttpHost proxy = new HttpHost(proxyHost, proxyPort);
            httpRequestBase.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
        }
    }

    /**
     * 清除代理
     * 
     * @param httpRequestBase
     */
    private static void clearProxy(HttpRequestBase httpRequestBase) {
        httpRequestBase.getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
    }

}
