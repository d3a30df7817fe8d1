package com.midavik.android.b.resumepoint;

import android.view.View;

import com.midavik.android.common.dispatcher.DisPatcher;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class ResumePointMainActivity$3 implements View.OnClickListener {
    final ResumePointMainActivity activity;

    ResumePointMainActivity$3(ResumePointMainActivity resumePointMainActivity) {
        this.activity = resumePointMainActivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // This pairs with onClickEventExit at the end of the method; the navigation call stays
        // between the two so each enter has a matching exit.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        DisPatcher.open(this.activity, "midavik://business/resumepointdetail");
        NBSEventTraceEngine.onClickEventExit();
    }
}
