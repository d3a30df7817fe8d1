package com.dortefen.xxzl.face;

/**
 * The audit result of a face request: code 0 success, 1 cancelled, else an error.
 */
public class FaceResult {
    private final int code;
    private final String msg;
    private final String token;

    public FaceResult(int code, String msg, String token) {
        this.code = code;
        this.msg = msg;
        this.token = token;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }
}
