package com.dortefen.hrg.hybrid.api.interf;

import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.dortefen.hrg.hybrid.api.AbsWebChromeClient;

import java.util.Map;

/**
 * Web->Native处理类接口
 * 需注入Javascript接口
 *
 */
public interface IWebInvokeHandler {
    /**
     * 初始化WebViewSetting（WebView配置信息）
     */
    void initWebViewSettings(WebSettings webViewSettings);

    /**
     * 获取WebChromeClient
     *
     * @return AbsWebChromeClient
     */
    AbsWebChromeClient getWebChromeClient();

    /**
     * 获取WebViewClient
     *
     * @return WebViewClient
     */
    WebViewClient getWebViewClient();

    /**
     * 初始化WebView Cookie
     */
    void initWebViewCookies(CookieManager cookieManager);

    /**
     * 获取UserAgentString
     */
    String getWebViewUserAgentString(String currentUserAgentString);

    /**
     * 获取注册运行Javascript的接口
     *
     * @return 运行的Javascript
     */
    Map<String, Object> getJavascriptInterfaces();
}
