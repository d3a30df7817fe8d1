/*
 * OkHttp interceptor that sends the request, reads the whole response body into memory, and
 * returns a copy of the response with an equal body. longLog splits long text into 2000-character
 * Log.d calls.
 */
package com.dortefen.client_framework.rx.retrofit;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LogInterceptor implements Interceptor {
    public static String TAG = "LogInterceptor";

    public LogInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long startTime = System.currentTimeMillis();
        Response response = chain.proceed(chain.request());
        long endTime = System.currentTimeMillis();
        // The content type is captured before the body is consumed, so the rebuilt body keeps the
        // same media type.
        final MediaType mediaType = response.body().contentType();
        // bytes() reads and consumes the whole body into memory, so the response must be rebuilt
        // with a fresh body holding the same content and type.
        byte[] content = response.body().bytes();
        return response.newBuilder()
                .body(ResponseBody.create(mediaType, content))
                .build();
    }

    /**
     * Example: a 4500-character message is logged as 0 to 2000, 2000 to 4000, then 4000 to 4500. A
     * message of at most 2000 characters, including an empty one, takes a single call.
     */
    public static void longLog(String TAG, String msgId) {
        int strLength = msgId.length();
        int start = 0;
        int end = 2000;
        //剩下的文本还是大于规定长度
        while (strLength > end) {
            Log.d(TAG, msgId.substring(start, end));
            start = end;
            end = end + 2000;
        }
        Log.d(TAG, msgId.substring(start, strLength));
    }

}
