/*
 * Shows a title-and-content bar over the activity's decor view while a permission is being asked
 * for, and removes it again. The binding is inflated once per instance and then reused.
 * showExplainBar refreshes the texts on every call but attaches the view only while it has no
 * parent. dismissBar detaches the view from whatever parent holds it. As a result, show and
 * dismiss can be called repeatedly and in any order.
 */
package com.dortefen.client_framework.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dortefen.client_framework.databinding.ClientFrameworkPermissionExplainBarBinding;
import com.dortefen.client_framework.utils.permission.PermissionExplainUtils;

/**
 * 申请权限时在页面顶部说明用途的提示条
 */
public class PermissionExplainBar {

    private final Activity mActivity;
    /**
     * Stays null until the first show; it is kept so that later shows update the same view rather
     * than adding a second one.
     */
    private ClientFrameworkPermissionExplainBarBinding mBinding;

    public PermissionExplainBar(Activity activity) {
        mActivity = activity;
    }

    public void showExplainBar(PermissionExplainUtils.PermissionExplainBean bean) {
        if (bean == null || mActivity == null || mActivity.isFinishing()) return;
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        if (mBinding == null) {
            // The decor view is passed only to resolve layout parameters; attachToParent is false,
            // so attachment happens below under the parent check.
            mBinding = ClientFrameworkPermissionExplainBarBinding.inflate(mActivity.getLayoutInflater(), decor, false);
        }
        mBinding.tvTitle.setText(bean.getTitle());
        mBinding.tvContent.setText(bean.getContent());
        if (mBinding.getRoot().getParent() == null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
            // The decor view spans the whole window, so the status bar height is used as the top
            // margin to place the bar just below the status bar.
            lp.topMargin = StatusBarUtil.getContextStatusBarHeight(mActivity);
            decor.addView(mBinding.getRoot(), lp);
        }
    }

    public void dismissBar() {
        // Checking for a parent makes a dismiss before any show, or a repeated dismiss, do
        // nothing.
        if (mBinding != null && mBinding.getRoot().getParent() instanceof ViewGroup) {
            ((ViewGroup) mBinding.getRoot().getParent()).removeView(mBinding.getRoot());
        }
    }
}
