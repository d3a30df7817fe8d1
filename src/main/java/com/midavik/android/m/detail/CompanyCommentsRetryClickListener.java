/*
 * Retry button handler that reloads the comments from page 1 as a normal request, wrapped in the
 * analytics agents' click hooks.
 */
package com.midavik.android.m.detail;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 重试的按钮点击
 */

class CompanyCommentsRetryClickListener implements View.OnClickListener {
    final CompanyCommentsActivity activity;

    CompanyCommentsRetryClickListener(CompanyCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // False here, unlike pull-to-refresh, which sets it true.
        activity.isRefreshRequest = false;
        activity.currpage = 1;
        activity.requestNet(activity.currpage);
        // Pairs with onClickEventEnter; it is skipped if requestNet throws.
        NBSEventTraceEngine.onClickEventExit();
    }

}
