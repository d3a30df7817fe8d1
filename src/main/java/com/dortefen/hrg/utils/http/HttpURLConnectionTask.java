/*
 * Runs one HTTP request on a background thread and delivers the parsed body or the failure to a
 * listener on the main thread. A subclass fixes T and implements onResponseInBackground to read
 * the body. The caller sets method, timeouts and listener with the chained setters, then calls
 * execute with the URL. doInBackground opens the connection, applies those settings and any
 * headers, and wraps either the parsed result or the caught exception in a Wapper, which
 * onPostExecute routes to onResponse or onError.
 */
package com.dortefen.hrg.utils.http;

import android.os.AsyncTask;

import androidx.annotation.StringDef;

import com.dortefen.hrg.utils.CloseUtils;
import com.dortefen.hrg.utils.log.Logger;

import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;

public abstract class HttpURLConnectionTask<T> extends AsyncTask<String, Void, HttpURLConnectionTask.Wapper<T>> {
    private static final String TAG = "HttpURLConnectionTask";

    public static final String GET = "GET";
    public static final String PUT = "PUT";
    public static final String DELETE = "DELETE";
    public static final String POST = "POST";
    public static final String HEAD = "HEAD";
    public static final String OPTIONS = "OPTIONS";
    public static final String TRACE = "TRACE";

    /**
     * Timeouts are in milliseconds: 15 s to read and 10 s to connect unless a setter changes them.
     */
    public static final int DEF_READ_TIMEOUT = 15000;
    public static final int DEF_CONNECT_TIMEOUT = 10000;
    protected OnResponseListener listener;
    /**
     * No setter here, so subclasses fill it; null or empty means no extra request headers.
     */
    protected Map<String, String> headers;

    protected int readTimeout = DEF_READ_TIMEOUT;
    protected int connectTimeout = DEF_CONNECT_TIMEOUT;
    protected String method = GET;

    @Override
    protected Wapper<T> doInBackground(String... params) {
        // Only the first argument is read, and it is read before the try block, so execute must be
        // given at least one URL.
        final String url = params[0];
        InputStream is = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setReadTimeout(readTimeout);
            connection.setConnectTimeout(connectTimeout);
            connection.setRequestMethod(method);
            connection.setDoInput(true);

            if (headers != null && !headers.isEmpty()) {
                Set<String> keys = headers.keySet();
                for (String key : keys) {
                    String value = headers.get(key);
                    // Entries with null values are skipped rather than sent as empty headers.
                    if (value != null) {
                        connection.setRequestProperty(key, value);
                    }
                }
            }

            connection.connect();
            is = connection.getInputStream();

            // The subclass must read everything it needs before returning, because the stream is
            // closed in the finally block right after.
            return new Wapper<T>(onResponseInBackground(is));
        } catch (Exception e) {

            // Any exception, including one thrown by onResponseInBackground, becomes the error
            // delivered to the listener.
            return new Wapper<T>(e);
        } finally {
            CloseUtils.close(is);
            CloseUtils.close(connection);
        }
    }


    @Override
    protected final void onPostExecute(Wapper<T> wapper) {
        if (listener == null) {
            return;
        }
        // An error takes priority; a null result without an error is still passed to onResponse.
        if (wapper.error != null) {
            listener.onError(wapper.error);
        } else {
            listener.onResponse(wapper.response);
        }
    }

    /**
     * 在后台线程中读取返回内容
     */
    protected abstract T onResponseInBackground(InputStream is);

    /**
     * The setters only change fields that doInBackground reads, so they take effect only when
     * called before execute.
     */
    public HttpURLConnectionTask setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public HttpURLConnectionTask setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public HttpURLConnectionTask setMethod(@Method String method) {
        this.method = method;
        return this;
    }

    public HttpURLConnectionTask setOnResponseListener(OnResponseListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Lint limits setMethod arguments to these constants.
     */
    @StringDef({GET, PUT, POST, DELETE, HEAD, OPTIONS, TRACE})
    public @interface Method {
    }


    /**
     * Each constructor sets exactly one of the two fields, which is how onPostExecute tells
     * success from failure.
     */
    static class Wapper<T> {
        T response;
        Exception error;

        public Wapper(T response) {
            this.response = response;
        }

        public Wapper(Exception error) {
            this.error = error;
        }
    }

    /**
     * Reads T from the subclass's declared superclass: for an anonymous new
     * HttpURLConnectionTask<String>() {...} it returns String. If the superclass is not
     * parameterized, the cast fails, the error is logged and null is returned.
     */
    protected final Type getGenericType() {
        Type type = null;
        try {
            type = ((ParameterizedType) getClass()
                    .getGenericSuperclass()).getActualTypeArguments()[0];

        } catch (Exception e) {
            Logger.e(TAG, e);
        }
        return type;
    }
}
