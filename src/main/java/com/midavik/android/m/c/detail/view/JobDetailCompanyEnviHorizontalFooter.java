/*
 * Horizontal refresh footer that inflates its own layout and never performs a load. When attached,
 * it turns off auto load-more on the owning refresh layout. When its start animation is requested,
 * it moves the kernel straight to a finished state.
 */
package com.midavik.android.m.c.detail.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.midavik.android.m.R;
import com.scwang.smart.refresh.horizontal.HorizontalFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

public class JobDetailCompanyEnviHorizontalFooter extends HorizontalFooter {

    private RefreshKernel mRefreshKernel;

    public JobDetailCompanyEnviHorizontalFooter(Context context) {
        this(context, null);
    }

    public JobDetailCompanyEnviHorizontalFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.item_detail_company_horizontal_footer, this);
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        super.onInitialized(kernel, height, maxDragHeight);
        mRefreshKernel = kernel;
        RefreshLayout refreshLayout = mRefreshKernel.getRefreshLayout();
        refreshLayout.setEnableAutoLoadMore(false);
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // The kernel is null until onInitialized runs. Super is not called here; instead the state
        // is set to None and then to LoadFinish.
        if (mRefreshKernel != null) {
            mRefreshKernel.setState(RefreshState.None);
            mRefreshKernel.setState(RefreshState.LoadFinish);
        }
    }
}
