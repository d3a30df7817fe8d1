package com.dortefen.certify.face;

import android.content.Context;

import com.dortefen.certify.ErrorCode;
import com.dortefen.certify.thrid.parsefull.impl.ResponseCallback;

/**
 * Reads a server result: HTTP 200 with code 0 is a success, anything else a failure with the
 * server's code and message (or NET_ERROR when no result came).
 */
public abstract class ApiCallback implements ResponseCallback {
    protected final Context context;

    public ApiCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(HttpRequest request, HttpRequest.HttpResponse response) {
        if (response.code == 200 && response.body instanceof ListResult) {
            ListResult<?> result = (ListResult<?>) response.body;
            if (result.getStatus() == 0) {
                onSuccess(result);
            } else {
                onFailure(result.getStatus(), result.getMsg());
            }
        } else if (response.code == 200) {
            onFailure(ErrorCode.JSON_ERROR.getCode(), ErrorCode.JSON_ERROR.getMsg());
        } else {
            onFailure(ErrorCode.NET_ERROR.getCode(), ErrorCode.NET_ERROR.getMsg());
        }
    }

    protected void onSuccess(ListResult<?> result) {
    }

    protected void onFailure(int code, String msg) {
    }
}
