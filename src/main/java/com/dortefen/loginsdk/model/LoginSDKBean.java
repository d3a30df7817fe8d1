/*
 * Result passed to onLoginFinished: on success code 0 and an empty msg; on failure the server's
 * code, or -1, with its message.
 */
package com.dortefen.loginsdk.model;

/**
 * 登录结果
 */
public class LoginSDKBean {

    private int code;
    private String msg;
    /** 1 表示本次登录新注册 */
    private int isreg;

    public LoginSDKBean(int code, String msg, int isreg) {
        this.code = code;
        this.msg = msg;
        this.isreg = isreg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getIsreg() {
        return isreg;
    }
}
