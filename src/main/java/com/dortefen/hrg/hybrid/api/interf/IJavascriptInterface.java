package com.dortefen.hrg.hybrid.api.interf;

import com.dortefen.hrg.hybrid.core.RichWebView;

/**
 *  网页注入类接口
 */
public interface IJavascriptInterface {
    /**
     * 网页主导式，H5调用Native
     */
    boolean sessionWebInvoke(RichWebView view, String params);
}
