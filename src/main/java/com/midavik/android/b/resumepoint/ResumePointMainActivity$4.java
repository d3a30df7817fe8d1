/*
 * Click listener that asks the presenter to check the post-job setting. It passes a $4$1 listener,
 * which either opens the job-posting flow or shows a dialog. The click is first reported to the
 * instrumentation agents, and the trace engine's enter and exit calls wrap the whole handler.
 */
package com.midavik.android.b.resumepoint;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class ResumePointMainActivity$4 implements View.OnClickListener {
    final ResumePointMainActivity activity;

    ResumePointMainActivity$4(ResumePointMainActivity resumePointMainActivity) {
        this.activity = resumePointMainActivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        // The check matters only if the listener was built with a null activity. onClickEventExit
        // still runs in either case, so the trace pair stays balanced.
        if (this.activity != null) {
            this.activity.mPresenter.getPostJobSetting(new ResumePointMainActivity$4$1(this), this.activity);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
