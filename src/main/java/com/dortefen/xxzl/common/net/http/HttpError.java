package com.dortefen.xxzl.common.net.http;

/**
 * A failed request: a negative code for network errors, else the server's code.
 */
public class HttpError {
    public int code;
    public String message;

    public HttpError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "code=" + code + ", message=" + message;
    }
}
