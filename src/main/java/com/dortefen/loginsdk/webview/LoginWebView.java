/*
 * WebView with JavaScript on, whose client drives an optional loading overlay and reports page
 * outcomes to a WebPageCallback. Both are set by the page and may be absent, so each use checks
 * for null.
 */
package com.dortefen.loginsdk.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dortefen.loginsdk.views.base.RequestLoadingView;

/**
 * 登录SDK的网页：加载时显示遮罩，加载完成或出错时通知页面
 */
public class LoginWebView extends WebView {

    private RequestLoadingView mLoadingView;
    private WebPageHelper.WebPageCallback mWebCallback;

    public LoginWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A page can start loading before setRequestLoadingView runs.
                if (mLoadingView != null) {
                    mLoadingView.stateToLoading();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mLoadingView != null) {
                    mLoadingView.stateToNormal();
                }
                if (mWebCallback != null) {
                    // An empty back-forward list means no page made it into history, which the
                    // callback receives as statckEmpty true.
                    mWebCallback.dispatchFinish(copyBackForwardList().getSize() == 0);
                }
            }

            // This overload exists from API 23; older devices don't call it.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame failures are reported; a failed image or script inside a loaded
                // page is ignored.
                if (request.isForMainFrame() && mWebCallback != null) {
                    mWebCallback.dispatchError();
                }
            }
        });
    }

    public void setRequestLoadingView(RequestLoadingView loadingView) {
        mLoadingView = loadingView;
    }

    public void setWebCallback(WebPageHelper.WebPageCallback callback) {
        mWebCallback = callback;
    }
}
