/*
 * Retries loading the reply list after a failure by showing the loading state and then asking the
 * owner to fetch the replies again.
 */
package com.midavik.android.b.message;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class MainRetryClickListener implements View.OnClickListener {
    final IntelligentReplyMainActivity owner;

    MainRetryClickListener(IntelligentReplyMainActivity owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // Loading is shown before the fetch so that the list callback can later replace it with
        // content or the no-network state.
        owner.dataViewControl.showLoading();
        owner.getAutoReplyByBuid();
        NBSEventTraceEngine.onClickEventExit();
    }
}
