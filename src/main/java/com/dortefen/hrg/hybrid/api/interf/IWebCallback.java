/*
 * Declares one page callback taking callback data, a URL and any data object, and returning a
 * boolean.
 */
package com.dortefen.hrg.hybrid.api.interf;

/**
 * 需要进行页面回调的接口
 */
public interface IWebCallback {

    boolean callbackWeb(String callbackData, String url, final Object data);

}
