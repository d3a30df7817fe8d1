/*
 * Click handler that only records analytics. Besides the SDK hooks it writes one client log entry
 * and changes no activity state, so nothing here closes the screen.
 */
package com.midavik.android.b.logic.jobedit;

import android.view.View;

import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class JobEditActivity$18 implements View.OnClickListener {
    final JobEditActivity activity;

    JobEditActivity$18(JobEditActivity jobEditActivity) {
        this.activity = jobEditActivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        // The log is written between the trace's enter and exit calls, so it falls inside the
        // traced click.
        LegoUtil.writeClientLog("postedit", "goonedit");
        NBSEventTraceEngine.onClickEventExit();
    }
}
