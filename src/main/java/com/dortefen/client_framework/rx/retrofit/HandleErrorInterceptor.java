/*
 * OkHttp interceptor that passes each request through unchanged and calls
 * RetrofitApiFactory.initOkHttpClient when the response is not 2xx or the call fails with an
 * IOException or NoSuchElementException. Each failure is logged and rethrown, so callers still see
 * the error, and the non-2xx response is still returned as is.
 */
package com.dortefen.client_framework.rx.retrofit;

import com.dortefen.client_core.logger.core.Logger;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.NoSuchElementException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HandleErrorInterceptor implements Interceptor {
    private static final String TAG = "HandleErrorInterceptor";

    public HandleErrorInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            Request request = chain.request();
            Response response = chain.proceed(request);
            // isSuccessful covers only codes 200 to 299, so redirects and errors also trigger the
            // client rebuild.
            if (!response.isSuccessful()) {
                RetrofitApiFactory.initOkHttpClient();
            }
            return response;
        } catch (SocketTimeoutException e) {
            Logger.e(TAG, e.toString());
            throw new SocketTimeoutException(e.toString());
        } catch (IOException e) {
            Logger.e(TAG, e.toString());
            RetrofitApiFactory.initOkHttpClient();
            throw new IOException(e);
        } catch (NoSuchElementException e) {
            Logger.e(TAG, e.toString());
            RetrofitApiFactory.initOkHttpClient();
            throw new IOException(e);
        }
    }

}
