/*
 * Result of a carrier phone-number lookup, read only through getters.
 */
package com.dortefen.loginsdk.model;

/**
 * 运营商一键登录取号结果，code为0表示成功
 */
public class GatewayInfoBean {

    /**
     * LoginClient's lookups set -1 here.
     */
    private int code;
    private String msg;
    private String phone;
    private int operator;
    private String sessionId;
    private String data;

    /**
     * Only code and msg are set here; phone, sessionId and data stay null, and operator stays 0.
     */
    public GatewayInfoBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getPhone() {
        return phone;
    }

    public int getOperator() {
        return operator;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getData() {
        return data;
    }
}
