/*
 * Intercepts every URL the web view tries to open. tel: and wtai: links become phone URIs that go
 * to the activity's checkPermission, and all other URLs are loaded in the same WebView.
 */
package com.android.gmacs.activity;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewUrlClient extends WebViewClient {

    final GmacsWebViewActivity activity;

    WebViewUrlClient(GmacsWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 处理电话
        if (url.startsWith("tel:")) {
            Uri uri = Uri.parse(url);
            activity.checkPermission(uri);
        } else if (url.startsWith("wtai:")) {
            String intentUrl = url.replace("wtai://wp/mc;", "tel:");
            Uri uri = Uri.parse(intentUrl);
            activity.checkPermission(uri);
        } else {
            view.loadUrl(url);
        }
        // Returning true marks each URL as handled, so pages load only through the loadUrl call
        // above.
        return true;
    }
}
