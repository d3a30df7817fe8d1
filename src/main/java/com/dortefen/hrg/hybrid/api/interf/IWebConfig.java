package com.dortefen.hrg.hybrid.api.interf;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.dortefen.hrg.hybrid.api.AbsWebChromeClient;

import java.util.Map;

/**
 * Web配置接口
 *
 */
public interface IWebConfig {

    /**
     * 获取WebChromeClient
     *
     * @param context Context
     * @return WebChromeClient
     */
    AbsWebChromeClient getWebChromeClient(Context context);

    /**
     * 获取WebViewClient
     *
     * @param context Context
     * @return WebViewClient
     */
    WebViewClient getWebViewClient(Context context);

    /**
     * 获取注册运行Javascript的接口
     *
     * @return 运行的Javascript
     */
    Map<String, IJavascriptInterface> getJavascriptInterfaces();

    /**
     * 初始化WebView Cookie
     *
     * @param cookieManager cookieManager
     */
    void initWebViewCookies(CookieManager cookieManager);

    /**
     * 获取WebViewUserAgentString
     *
     * @param currentUserAgentString 当前UA
     * @return UserAgentString
     */
    String getWebViewUserAgentString(String currentUserAgentString);

    /**
     * WebViewSettings
     *
     * @param webViewSettings webViewSettings
     */
    void initWebViewSettings(WebSettings webViewSettings);
}
