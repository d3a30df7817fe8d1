package com.dortefen.hrg.utils.http;

/**
 * HttpURLConnectionTask的结果回调，在主线程调用
 */
public interface OnResponseListener<T> {

    void onResponse(T response);

    void onError(Exception error);
}
