/*
 * Web page activity. onCreate maps the route's url extra to KEY_URL. initViews binds the layout,
 * sets up the head bar and initializes the RichWebView with a YCWebConfig. The remaining overrides
 * send title, bar visibility and right-button calls to the head bar. getRichWebView and
 * getWebChromeClient return null until initViews has run.
 */
package com.dortefen.client_framework.hybrid.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import com.dortefen.client_framework.R;
import com.dortefen.client_framework.databinding.ClientFrameworkActivityStaticWebViewBinding;
import com.dortefen.client_framework.hybrid.config.YCWebConfig;
import com.dortefen.hrg.hybrid.core.RichWebView;

/**
 * 通用网页（路由 /common/webpage，参数 url）：标题栏加带进度条的 RichWebView，
 * 页面通过 "chrApplication" 调用 HybridMgr 注册的 action。
 */
public class YCWebViewActivity extends AbsBaseWebViewActivity {

    private ClientFrameworkActivityStaticWebViewBinding mBinding;
    private YCWebConfig mWebConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 路由参数 url 转为基类读取的 KEY_URL
        String url = getIntent().getStringExtra("url");
        // An existing KEY_URL is kept, and an empty url adds nothing.
        if (!TextUtils.isEmpty(url) && !getIntent().hasExtra("KEY_URL")) {
            getIntent().putExtra("KEY_URL", url);
        }
        // Runs after the copy, so the base class already sees KEY_URL.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.client_framework_activity_static_web_view;
    }

    @Override
    protected void initViews() {
        // Binds to the first child of the content frame, which must be this layout's root.
        mBinding = ClientFrameworkActivityStaticWebViewBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        mBinding.headbar.enableDefaultBackEvent(this);
        mWebConfig = new YCWebConfig(this, mBinding.commonOperationsWebView);
        // Goes through getRichWebView, so mBinding must be set first.
        getRichWebView().init(this, mWebConfig);
    }

    @Override
    protected RichWebView getRichWebView() {
        return mBinding == null ? null : mBinding.commonOperationsWebView.getWebView();
    }

    @Override
    protected WebChromeClient getWebChromeClient() {
        return mWebConfig == null ? null : mWebConfig.getWebChromeClient(this);
    }

    @Override
    protected void setBarVisible(boolean isShow) {
        // Shows or hides the whole head bar layout, not just the title.
        mBinding.webHeadbarLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setBarTitleText(String title) {
        mBinding.headbar.setTitle(title);
    }

    @Override
    public void setHeadBarVisible(boolean visible) {
        setBarVisible(visible);
    }

    @Override
    public void setRightButton(String text, String icon, IHeadBarRightClickListener listener) {
        mBinding.headbar.setRightButtonVisibility(View.VISIBLE);
        mBinding.headbar.setRightButtonText(text);
        // The listener runs on each tap, and the new text replaces any earlier text.
        mBinding.headbar.getRightButton().setOnClickListener(v -> listener.onClick());
    }

    @Override
    public void setTitle(String title) {
        setBarTitleText(title);
    }
}
