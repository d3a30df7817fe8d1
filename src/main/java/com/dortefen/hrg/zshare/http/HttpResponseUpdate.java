/*
 * Callback pair for an HTTP call, giving status, headers and body bytes on success or failure.
 */
package com.dortefen.hrg.zshare.http;

import okhttp3.Headers;

public interface HttpResponseUpdate {
    void onSuccess(int statusCode, Headers headers, byte[] responseBody);

    void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable error);
}
