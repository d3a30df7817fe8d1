/*
 * Click handler on ZmH5Activity for the authorization-failed prompt. It reports the click to the
 * three analytics agents, writes a sesame/sesamefail client log, and then sends the user on
 * through goToPostFirstJob.
 */
package com.midavik.android.b.logic.zmcredit;

import android.view.View;

import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 芝麻：授权失败
 *
 * 实现功能：
 * 记录失败日志并跳转至首次发布
 */

class ZmFailConfirmListener implements View.OnClickListener {
    final ZmH5Activity activity;

    ZmFailConfirmListener(ZmH5Activity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        LegoUtil.writeClientLog("sesame","sesamefail");
        // The failure log is written before this call, so it is recorded even though the user
        // leaves the screen here.
        activity.goToPostFirstJob();
        NBSEventTraceEngine.onClickEventExit();
    }
}
