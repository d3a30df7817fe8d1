/*
 * Shows a short toast with the network error message for every failed request, whatever the
 * request and response were; with a null context nothing is shown.
 */
package com.dortefen.certify.thrid.parsefull.impl;

import android.content.Context;
import android.widget.Toast;

import com.dortefen.certify.ErrorCode;
import com.dortefen.certify.face.HttpRequest;

/**
 * Tells the user that a request failed on the network.
 */
public class ContextErrorHandler implements HttpRequest.ErrorHandler {
    private final Context context;

    public ContextErrorHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onError(HttpRequest request, HttpRequest.HttpResponse response) {
        if (context != null) {
            Toast.makeText(context, ErrorCode.NET_ERROR.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
