/*
 * Opens a given URL in a WebView with JavaScript on; going back moves through page history before
 * closing the screen.
 */
package com.midavik.android.m.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.midavik.android.m.R;

/**
 * 性格测评报告页（H5）
 * intent: url 报告地址
 */
public class CpH5Activity extends Activity {
    private WebView webView;

    /**
     * Starting the screen through here makes sure the url extra is set under the name onCreate
     * reads.
     */
    public static void startWebViewActivity(Context context, String url) {
        Intent intent = new Intent(context, CpH5Activity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cp_h5);
        findViewById(R.id.cp_h5_back).setOnClickListener(new CpH5BackClickListener(this));
        webView = (WebView) findViewById(R.id.cp_h5_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient makes clicked links load inside this WebView instead of an
        // external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /** 网页能后退先后退，否则关闭 */
    void doFinish() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same history check as doFinish.
        doFinish();
    }
}
