/*
 * Frame layout that inflates a web view and a progress bar into itself from both constructors and
 * exposes them through getters.
 */
package com.dortefen.client_framework.hybrid.ui.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dortefen.bangbang.uicomponents.IMProgressBar;
import com.dortefen.client_framework.databinding.ProgressWebViewLayoutBinding;

/**
 * 带加载进度条的网页视图
 */
public class ProgressWebView extends FrameLayout {

    private ProgressWebViewLayoutBinding mBinding;

    public ProgressWebView(Context context) {
        super(context);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Passing this as the parent attaches the inflated views here, so the getters work right
        // after construction.
        mBinding = ProgressWebViewLayoutBinding.inflate(LayoutInflater.from(context), this);
    }

    public YCRichWebView getWebView() {
        return mBinding.hybridWebview;
    }

    public IMProgressBar getProgressbar() {
        return mBinding.hybridWebviewProgress;
    }
}
