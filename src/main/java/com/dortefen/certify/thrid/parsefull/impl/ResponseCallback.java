package com.dortefen.certify.thrid.parsefull.impl;

import com.dortefen.certify.face.HttpRequest;

/**
 * Gets the response of a request on the main thread, failed ones included.
 */
public interface ResponseCallback {
    void onResponse(HttpRequest request, HttpRequest.HttpResponse response);
}
