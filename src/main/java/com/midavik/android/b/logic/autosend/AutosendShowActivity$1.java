package com.midavik.android.b.logic.autosend;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * Click handler on the show screen that opens AutosendEditActivity.
 */
class AutosendShowActivity$1
        implements View.OnClickListener {
    final AutosendShowActivity this$0;

    AutosendShowActivity$1(AutosendShowActivity activity) {
        this.this$0 = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The tracking hooks run first, and the exit call pairs with the enter call on every path.
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        this.this$0.startActivity(new Intent(this.this$0, AutosendEditActivity.class));
        NBSEventTraceEngine.onClickEventExit();
    }
}
