/*
 * Builds one Retrofit service per interface and caches it by class. createApi reads the base URL
 * from the interface's @Host, uses the lazily built shared OkHttpClient and registers JsonAdapter
 * for Wrapper. initOkHttpClient replaces the client and empties the cache, so services created
 * afterwards pick up the new client.
 */
package com.dortefen.client_framework.rx.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dortefen.client.framework.protoconfig.serviceapi.Host;
import com.dortefen.client.framework.protoconfig.serviceapi.been.Wrapper;
import com.dortefen.client_framework.rx.retrofit.adapter.JsonAdapter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Creates the Retrofit services: baseUrl from the api's @Host, the shared OkHttp client with the
 * common headers, String and Wrapper (both envelopes, JsonAdapter) bodies, RxJava 1 results.
 */
public final class RetrofitApiFactory {

    private static final long TIMEOUT_SECONDS = 15;

    private static volatile OkHttpClient sOkHttpClient;
    /**
     * Keyed by interface class; a cache hit skips all building.
     */
    private static final Map<Class<?>, Object> sApis = new ConcurrentHashMap<>();

    private RetrofitApiFactory() {
    }

    /**
     * Builds a new client; services created afterwards use it.
     */
    public static synchronized void initOkHttpClient() {
        // The timeout applies to connect, read and write separately, and OkHttp runs these
        // interceptors in the order they were added.
        sOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new JobInterceptor())
                .addInterceptor(new HandleErrorInterceptor())
                .addInterceptor(new LogInterceptor())
                .build();
        // Cached services still hold the old client, so they are dropped and rebuilt on the next
        // request.
        sApis.clear();
    }

    private static OkHttpClient getOkHttpClient() {
        // Built on first use if initOkHttpClient was never called.
        if (sOkHttpClient == null) {
            initOkHttpClient();
        }
        return sOkHttpClient;
    }

    @SuppressWarnings("unchecked")
    public static <T> T createApi(Class<T> apiClass) {
        T api = (T) sApis.get(apiClass);
        if (api != null) {
            return api;
        }
        Host host = apiClass.getAnnotation(Host.class);
        if (host == null) {
            // An interface without @Host fails at once instead of getting a service with no base
            // URL.
            throw new IllegalArgumentException(apiClass.getName() + " has no @Host");
        }
        Gson gson = new GsonBuilder().registerTypeAdapter(Wrapper.class, new JsonAdapter()).create();
        // Scalars is added first, so String bodies go to it and other types fall through to Gson.
        api = new Retrofit.Builder()
                .baseUrl(host.publish())
                .client(getOkHttpClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(apiClass);
        sApis.put(apiClass, api);
        return api;
    }
}
