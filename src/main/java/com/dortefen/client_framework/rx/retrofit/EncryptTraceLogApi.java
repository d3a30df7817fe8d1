/*
 * Retrofit interface for two POST calls whose full target URL is passed per call through @Url; one
 * sends multipart parts plus a single file part, the other sends URL-encoded form fields, and each
 * emits the parsed Wrapper through an RxJava Observable.
 */
package com.dortefen.client_framework.rx.retrofit;

import com.dortefen.client.framework.protoconfig.serviceapi.Host;
import com.dortefen.client.framework.protoconfig.serviceapi.been.Wrapper;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

import rx.Observable;

@Host(publish = "https://api.example")
public interface EncryptTraceLogApi {

    /**
     * The map entries become named multipart parts, and the file goes as one extra part after
     * them.
     */
    @Multipart
    @POST
    Observable<Wrapper> encryptForUploadFile(@Url String url, @PartMap Map<String, RequestBody> body, @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST
    Observable<Wrapper> encryptForUploadStr(@Url String url, @FieldMap Map<String, String> stringMap);
}
