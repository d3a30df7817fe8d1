/*
 * Retrofit service whose methods each take the full request URL through @Url and parameters as a
 * map, returning RxJava 1 Observables of either a Wrapper or the raw String body. POST methods
 * send form fields, GET methods send query parameters, and the multipart method uploads file
 * parts.
 */
package com.dortefen.client_framework.rx.retrofit;

import com.dortefen.client.framework.protoconfig.serviceapi.Host;
import com.dortefen.client.framework.protoconfig.serviceapi.been.Wrapper;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

@Host(publish = "https://api.example")
public interface EncryptDomainApi {

    /**
     * The encrypt and noEncrypt variants declare identical requests; their declarations differ
     * only in name.
     */
    @FormUrlEncoded
    @POST
    Observable<Wrapper> encryptForObservable(@Url String url, @FieldMap Map<String, Object> maps);

    @FormUrlEncoded
    @POST
    Observable<Wrapper> noEncryptForObservable(@Url String url, @FieldMap Map<String, Object> maps);

    @FormUrlEncoded
    @POST
    Observable<String> encryptForStringObservable(@Url String url, @FieldMap Map<String, Object> maps);

    @FormUrlEncoded
    @POST
    Observable<String> noEncryptForStringObservable(@Url String url, @FieldMap Map<String, Object> maps);

    @GET
    Observable<String> exeGetRequestForStringObservable(@Url String url, @QueryMap Map<String, Object> maps);

    @GET
    Observable<Wrapper> exeGetRequestObservable(@Url String url, @QueryMap Map<String, Object> maps);

    @Multipart
    @POST
    Observable<Wrapper> encryptForObservableWithFile(@Url String url, @Part List<MultipartBody.Part> files);

    /**
     * Asks HTTP caches to keep the response for 86400 seconds, one day.
     */
    @GET
    @Headers("Cache-Control: public, max-age=86400")
    Observable<Wrapper> encryptCacheData(@Url String url, @QueryMap Map<String, Object> maps);

    /**
     * 15552000 seconds is 180 days.
     */
    @GET
    @Headers("Cache-Control: public, max-age=15552000")
    Observable<Wrapper> encryptMaxCacheData(@Url String url, @QueryMap Map<String, Object> maps);
}
