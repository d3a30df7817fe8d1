package com.dortefen.xxzl.common.net.core;

import com.dortefen.xxzl.common.http.HttpResult;

/**
 * Receives a response body chunk by chunk and gives the parsed data and the result.
 */
public interface ResponseHandler {
    void onStart();

    void onData(byte[] buffer, int length);

    void onFinish(boolean success);

    HttpResult getResult();

    Object getData();
}
