/*
 * Click handler that reports the click to three analytics and tracing agents and then runs the
 * activity's back-press handling, so this control acts like the system Back key.
 */
package com.midavik.android.b.resume;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class BackClickListener implements View.OnClickListener {

    final ResumeDetailActivity activity;


    BackClickListener(ResumeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        activity.onBackPressed();
        // Closes the trace opened on entry only after the back action, so the traced span covers
        // it.
        NBSEventTraceEngine.onClickEventExit();
    }


}
