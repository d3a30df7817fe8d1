/*
 * Click handler that leaves the edit screen without saving. It closes the activity and logs a
 * client event, and nothing in jobEditModel is committed.
 */
package com.midavik.android.b.logic.jobedit;

import android.view.View;

import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class JobEditActivity$17 implements View.OnClickListener {
    final JobEditActivity activity;

    JobEditActivity$17(JobEditActivity jobEditActivity) {
        this.activity = jobEditActivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        // finish() only asks the system to close the activity, so the log call after it still runs
        // within this same click.
        this.activity.finish();
        LegoUtil.writeClientLog("postedit", "nosaveback");
        NBSEventTraceEngine.onClickEventExit();
    }
}
