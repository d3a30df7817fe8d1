/*
 * Shows the page named by the "url" extra with JavaScript enabled and routes link handling to
 * WebViewUrlClient. Back steps through page history before leaving the activity. checkPermission
 * turns a phone uri into either a direct call or the dialer.
 */
package com.android.gmacs.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.android.gmacs.R;

/**
 * 网页：打开 "url"；电话链接拨号（需拨号权限，否则打开拨号盘）。
 */
public class GmacsWebViewActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gmacs_activity_web);
        webView = findViewById(R.id.gmacs_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewUrlClient(this));
        String url = getIntent().getStringExtra("url");
        // Without a "url" extra the view stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    void checkPermission(Uri uri) {
        // Only checks the permission and does not request it; ACTION_DIAL opens the dialer with
        // the number filled in and needs no permission.
        boolean canCall = checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
        startActivity(new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, uri));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
