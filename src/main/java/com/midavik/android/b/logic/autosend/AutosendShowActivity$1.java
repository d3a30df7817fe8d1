/*
 * Click listener that opens AutosendEditActivity from the AutosendShowActivity it was given,
 * wrapped in analytics and tracing calls.
 */
package com.midavik.android.b.logic.autosend;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class AutosendShowActivity$1
        implements View.OnClickListener {
    final AutosendShowActivity activity;

    AutosendShowActivity$1(AutosendShowActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        // onClickEventExit runs after startActivity returns, which closes the trace opened on
        // entry.
        this.activity.startActivity(new Intent(this.activity, AutosendEditActivity.class));
        NBSEventTraceEngine.onClickEventExit();
    }
}
