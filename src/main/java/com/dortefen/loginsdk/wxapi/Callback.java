/*
 * One-method listener for WeChat authorization results, handed to IWXAuth.auth.
 */
package com.dortefen.loginsdk.wxapi;

/**
 * 微信授权结果：errCode为0时code可用
 */
public interface Callback {
    void onResult(int errCode, String code, String state);
}
