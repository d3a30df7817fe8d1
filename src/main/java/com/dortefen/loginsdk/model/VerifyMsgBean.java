/*
 * Answer to an SMS code request: the server's code, or -1, with its message; LoginClient treats
 * only code 0 as success.
 */
package com.dortefen.loginsdk.model;

/**
 * 短信验证码发送结果，tokenCode在登录时带回
 */
public class VerifyMsgBean {

    private int code;
    private String msg;
    private String tokenCode;

    public VerifyMsgBean(int code, String msg, String tokenCode) {
        this.code = code;
        this.msg = msg;
        this.tokenCode = tokenCode;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getTokenCode() {
        return tokenCode;
    }
}
