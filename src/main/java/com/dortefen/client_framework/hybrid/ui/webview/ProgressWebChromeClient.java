/*
 * Drives a loading bar from WebView page progress, showing it while a page loads and hiding it
 * once progress reaches 100.
 */
package com.dortefen.client_framework.hybrid.ui.webview;

import android.view.View;
import android.webkit.WebView;

import com.dortefen.bangbang.uicomponents.IMProgressBar;
import com.dortefen.hrg.hybrid.api.AbsWebChromeClient;

public class ProgressWebChromeClient extends AbsWebChromeClient {
    protected IMProgressBar mProgressBar;

    public ProgressWebChromeClient(IMProgressBar progressBar) {
        mProgressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        if (mProgressBar != null) {
            mProgressBar.setProgress(newProgress);
            // Hiding the bar and setting it back to 0 at 100 means the next page load starts from
            // an empty bar; with a null bar nothing is updated.
            if (newProgress >= 100) {
                mProgressBar.setVisibility(View.GONE);
                mProgressBar.setProgress(0);
            } else {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public WebChromeClientProxy getWebChromeClientProxy() {
        return null;
    }
}
