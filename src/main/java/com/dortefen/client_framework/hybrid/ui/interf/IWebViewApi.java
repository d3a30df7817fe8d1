/*
 * Declares what a web view host provides: history checks and navigation, loading URLs or inline
 * content, binding to an Activity, page scroll listening and teardown.
 */
package com.dortefen.client_framework.hybrid.ui.interf;

import android.app.Activity;

import com.dortefen.hrg.hybrid.core.RichWebView;

public interface IWebViewApi {

    boolean canGoBack();
    void goBack();
    void reload();
    void loadUrl(String url);
    void loadUrlWithCookie(String url, String cookie);

    void loadDataWithBaseURL(String baseUrl, String data,
                             String mimeType, String encoding, String historyUrl);
    void init(Activity activity);
    void setWebPageScrollChangeListener(RichWebView.OnWebPageScrollChangeListener listener);
    void destroy();
}
