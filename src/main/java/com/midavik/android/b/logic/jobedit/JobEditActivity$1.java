package com.midavik.android.b.logic.jobedit;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class JobEditActivity$1 implements View.OnClickListener {
    final JobEditActivity this$0;

    JobEditActivity$1(JobEditActivity jobEditActivity) {
        this.this$0 = jobEditActivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        // The server copy of the job is fetched again by the stored jobId.
        this.this$0.jobEditPersenter.getJobEdit(this.this$0.jobId);
        NBSEventTraceEngine.onClickEventExit();
    }
}
