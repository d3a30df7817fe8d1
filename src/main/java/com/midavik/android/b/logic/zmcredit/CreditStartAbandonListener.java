/*
 * Click handler for the confirm-abandon button on the credit start screen. It passes the click to
 * the three analytics agents, writes a sesame/abandonconfirm client log, and finishes the
 * CreditStartActivity it was built with.
 */
package com.midavik.android.b.logic.zmcredit;

import android.view.View;

import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 芝麻：确认放弃
 *
 * 实现功能：
 * 记录放弃日志并关闭页面
 */

class CreditStartAbandonListener implements View.OnClickListener {
    final CreditStartActivity activity;

    CreditStartAbandonListener(CreditStartActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        LegoUtil.writeClientLog("sesame","abandonconfirm");
        // finish() only schedules the activity's teardown, so the trace exit on the next line
        // still runs within this click.
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
