package com.midavik.android.m.c.im.vo;

/**
 * /im/gettoken 返回的 IM 登录 token
 */
public class IMToken {
    public String token;

    @Override
    public String toString() {
        return "IMToken{token='" + token + "'}";
    }
}
