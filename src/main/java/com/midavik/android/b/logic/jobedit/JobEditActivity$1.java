/*
 * A click handler that asks the activity's presenter to load the job being edited. Before doing so
 * it reports the click to three analytics SDKs, and it closes the trace with a matching exit call.
 */
package com.midavik.android.b.logic.jobedit;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class JobEditActivity$1 implements View.OnClickListener {
    final JobEditActivity activity;

    JobEditActivity$1(JobEditActivity jobEditActivity) {
        this.activity = jobEditActivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        // jobId is read when the click happens, not when the listener is built, so it must be set
        // on the activity before the first click.
        this.activity.jobEditPersenter.getJobEdit(this.activity.jobId);
        NBSEventTraceEngine.onClickEventExit();
    }
}
