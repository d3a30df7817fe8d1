package com.dortefen.certify.network;

import android.content.Context;

import com.dortefen.certify.ErrorCode;
import com.dortefen.certify.model.CertifyBean;
import com.dortefen.certify.thrid.parsefull.ParseFull;

/**
 * Reads a server result: HTTP 200 with code 0 is a success, anything else an error with the
 * server's code and message (or NET_ERROR when no result came).
 */
public abstract class ApiResultHandler {
    protected final Context context;

    public ApiResultHandler(Context context) {
        this.context = context;
    }

    /**
     * Called on the main thread with the request's result.
     */
    public void onParseFinishMain(ParseFull parseFull, ParseFull.ParseResult result) {
        if (result.status == 200 && result.result instanceof CertifyBean) {
            CertifyBean<?> bean = (CertifyBean<?>) result.result;
            if (bean.getStatus() == 0) {
                onSuccess(bean);
            } else {
                onError(bean.getStatus(), bean.getMsg());
            }
        } else if (result.status == 200) {
            onError(ErrorCode.JSON_ERROR.getCode(), ErrorCode.JSON_ERROR.getMsg());
        } else {
            onError(ErrorCode.NET_ERROR.getCode(), ErrorCode.NET_ERROR.getMsg());
        }
    }

    protected void onSuccess(CertifyBean<?> bean) {
    }

    protected void onError(int code, String msg) {
    }
}
