/*
 * WeChat authorization contract; auth reports through the given Callback's onResult.
 */
package com.dortefen.loginsdk.thirdapi.wxauth;

import com.dortefen.loginsdk.wxapi.Callback;

/**
 * 微信授权
 */
public interface IWXAuth {

    void auth(String state, Callback callback);

    boolean checkInsert();

    boolean openWXApp();

    String getOpenId();
}
