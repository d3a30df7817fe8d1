/*
 * Decides each navigation request: http and https stay in the WebView, and any other scheme goes
 * to ZRouter.
 */
package com.dortefen.client_framework.hybrid.ui.webview;

import android.content.Context;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dortefen.hrg.platform.router.ZRouter;

/**
 * http(s) 链接在网页内打开，其他协议（如 app 的路由）交给 ZRouter
 */
public class YCWebClient extends WebViewClient {

    private final Context mContext;

    public YCWebClient(Context context) {
        mContext = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // Returning false lets the WebView load the page itself.
            return false;
        }
        ZRouter.navigation(mContext, url);
        // Returning true tells the WebView the load was handled, so it does not try the scheme
        // itself.
        return true;
    }
}
