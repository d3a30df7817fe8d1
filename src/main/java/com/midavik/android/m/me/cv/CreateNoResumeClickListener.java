/*
 * Handles a click on the empty resume list state. After the tracking hooks it logs a client event
 * and asks the owning activity to start resume creation, then closes the trace.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class CreateNoResumeClickListener implements View.OnClickListener {

    final MineResumeListActivity activity;

    CreateNoResumeClickListener(MineResumeListActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // This path logs with the "nocreate" tag, which keeps it apart from the create button's
        // "create" tag.
        LegoUtil.writeClientLog("myresume", "nocreate");
        activity.intentCreateResume();
        NBSEventTraceEngine.onClickEventExit();
    }
}
