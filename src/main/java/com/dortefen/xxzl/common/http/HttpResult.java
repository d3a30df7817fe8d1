package com.dortefen.xxzl.common.http;

import com.dortefen.xxzl.common.net.http.HttpError;

/**
 * The error a connection reports; a null result means success.
 */
public class HttpResult extends HttpError {
    private HttpResult(int code, String message) {
        super(code, message);
    }

    public static HttpResult create(int code, String message) {
        return new HttpResult(code, message);
    }
}
