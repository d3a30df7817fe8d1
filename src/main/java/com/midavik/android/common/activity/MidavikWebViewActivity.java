/*
 * Loads the url extra into a JavaScript-enabled WebView and exposes ShareInfoScript to the page as
 * midavik. Page events become handler messages: 0 after each finished page load, and 1 after the
 * page reports an image through shareInfo. A share-result event from EventBus calls shareResult()
 * in the page, and the subscription comes from the base class's registration.
 */
package com.midavik.android.common.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.midavik.android.common.event.EventManager;
import com.midavik.android.m.R;
import com.midavik.android.m.bean.AdWebShare;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 网页：加载完成后调页面的 getShareInfo()，页面回调 shareInfo(图片地址) 后组装分享内容
 */
public class MidavikWebViewActivity extends BaseAppUpdateActivity {

    private WebView webView;
    private TextView titleTv;
    String webUrl;
    /**
     * Starts empty and holds the last image passed by the page.
     */
    String imageUrl = "";
    AdWebShare adWebShare;
    /**
     * Created on the main thread, so its messages are handled there. Calls from the page's
     * JavaScript arrive on another thread and are forwarded through it.
     */
    private final Handler handler = new MidavikWebViewActivity$1(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_midavik_webview);
        webUrl = getIntent().getStringExtra("url");
        titleTv = (TextView) findViewById(R.id.title);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webView = (WebView) findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        // The bridge and the script calls need JavaScript; DOM storage is turned on for pages that
        // use it.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.addJavascriptInterface(new ShareInfoScript(), "midavik");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished load, so the title follows navigation and message 0
                // can be sent more than once.
                titleTv.setText(view.getTitle());
                handler.sendEmptyMessage(0);
            }
        });
        webView.loadUrl(webUrl);
    }

    class ShareInfoScript {
        /**
         * Only methods marked JavascriptInterface can be called from the page on current Android
         * versions.
         */
        @JavascriptInterface
        public void shareInfo(String image) {
            imageUrl = image;
            handler.sendEmptyMessage(1);
        }
    }

    void loadScript(String script) {
        // A javascript: URL runs the script in the current page instead of navigating.
        webView.loadUrl(script);
    }

    String getWebTitle() {
        return webView.getTitle();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SendCancelShareResultEventBus(EventManager.SendShareResultToJsEvent event) {
        loadScript("javascript:shareResult()");
    }

    @Override
    public void onBackPressed() {
        // Goes back through the page history before leaving the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Dropping pending messages first keeps them from reaching the WebView after it is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        webView.destroy();
        super.onDestroy();
    }
}
