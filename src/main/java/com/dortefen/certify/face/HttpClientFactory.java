/*
 * Builds a client with a 15 s connect timeout and a 20 s read timeout, whose interceptor adds a
 * PPU cookie from the app's current session to outgoing requests.
 */
package com.dortefen.certify.face;

import com.dortefen.certify.CertifyApp;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The client of the certify requests: each request carries the session's PPU as a cookie.
 */
public class HttpClientFactory {
    public static OkHttpClient create() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    String ppu = CertifyApp.getInstance().getPPU();
                    // A request that already sets Cookie keeps it, and nothing is added while the
                    // session has no PPU.
                    if (ppu != null && request.header("Cookie") == null) {
                        request = request.newBuilder().header("Cookie", "PPU=" + ppu).build();
                    }
                    return chain.proceed(request);
                })
                .build();
    }
}
