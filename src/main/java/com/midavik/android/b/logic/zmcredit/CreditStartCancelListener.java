/*
 * Click handler for the cancel-abandon button on the credit start screen. It reports the click to
 * the analytics agents, writes a sesame/abandoncancel client log, and then lets
 * CreditStartActivity.goToNext move the flow forward.
 */
package com.midavik.android.b.logic.zmcredit;

import android.view.View;

import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 芝麻：取消放弃
 *
 * 实现功能：
 * 记录取消日志并进入下一步
 */

class CreditStartCancelListener implements View.OnClickListener {
    final CreditStartActivity activity;

    CreditStartCancelListener(CreditStartActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        LegoUtil.writeClientLog("sesame","abandoncancel");
        activity.goToNext();
        // Closes the trace opened by onClickEventEnter. It runs last, after goToNext has returned.
        NBSEventTraceEngine.onClickEventExit();
    }
}
