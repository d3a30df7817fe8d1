/*
 * A default IWebConfig. It keeps JavaScript interfaces registered by key and supplies a chrome
 * client whose proxy handles nothing, plus a plain WebViewClient. It leaves cookies untouched and
 * returns null for the user agent. It applies a fixed set of WebView settings that enable
 * JavaScript and storage and switch off file access.
 */
package com.dortefen.hrg.hybrid.api;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.dortefen.hrg.hybrid.api.interf.IJavascriptInterface;
import com.dortefen.hrg.hybrid.api.interf.IWebConfig;
import com.dortefen.hrg.utils.StringUtils;
import com.dortefen.hrg.utils.log.Logger;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.util.HashMap;
import java.util.Map;

public abstract class AbsWebConfig implements IWebConfig {
    private final String TAG = "AbsWebConfig";

    /**
     * Maps a key to an interface. Registering the same key again replaces the earlier interface,
     * and getJavascriptInterfaces hands out this map itself.
     */
    private final Map<String, IJavascriptInterface> javascriptInterfaces = new HashMap<>();

    public AbsWebConfig() {
    }

    public void registerJavascriptInterface(String key, IJavascriptInterface javascriptInterface) {
        // An empty key or a null interface is ignored without error.
        if (StringUtils.isEmpty(key) || javascriptInterface == null) return;
        javascriptInterfaces.put(key, javascriptInterface);
    }

    @Override
    public AbsWebChromeClient getWebChromeClient(Context context) {
        return new AbsWebChromeClient() {
            @Override
            public WebChromeClientProxy getWebChromeClientProxy() {
                // A fresh proxy on every call, whose methods all return false, so the chrome
                // client always falls back to its default handling.
                return new WebChromeClientProxy();
            }
        };
    }

    @Override
    public WebViewClient getWebViewClient(Context context) {
        return new WebViewClient() {
        };
    }

    @Override
    public Map<String, IJavascriptInterface> getJavascriptInterfaces() {
        return javascriptInterfaces;
    }

    @Override
    public String getWebViewUserAgentString(String currentUA) {
        return null;
    }

    @Override
    public void initWebViewCookies(CookieManager cookieManager) {
    }

    @Override
    public void initWebViewSettings(WebSettings webSettings) {
        // 应用默认WebView配置
        defaultWebViewSettings(webSettings);
    }

    private void defaultWebViewSettings(WebSettings settings) {
        // 支持js
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true); // 开启 DOM storage 功能
        settings.setBuiltInZoomControls(true); // web支持缩放
        // 设置 适应屏幕
        settings.setUseWideViewPort(true);

        // 支持离线缓存,离线存储数据
        String appCachePath = ServiceProvider.getApplication().getCacheDir().getAbsolutePath() + "/webview";
        // The cache path is the application cache directory plus "/webview", for example
        // "<cacheDir>/webview".
        Logger.d(TAG, "appCachePath : " + appCachePath);
        settings.setAppCachePath(appCachePath);
        // 关闭可能导致不安全的setting
        settings.setAllowFileAccess(false);
        // Fixes text zoom at 100 percent, so page text keeps its designed size.
        settings.setTextZoom(100); // 设置网页字体大小
        // 与file域相关安全属性，在API大于等于16上需要关闭，否则可能导致安全隐患，需要在 setAllowFileAccess(false)，关闭后使用
        if (Build.VERSION.SDK_INT >= 16) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= 17) {
            // Lets media start without a user tap on API 17 and above.
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        settings.setAppCacheEnabled(true); // 支持App内部缓存
        settings.setDatabaseEnabled(true); // 开启 database storage 功能
    }
}
