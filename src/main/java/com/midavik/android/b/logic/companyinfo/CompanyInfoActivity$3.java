/*
 * Click listener that closes the activity passed to its constructor.
 */
package com.midavik.android.b.logic.companyinfo;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class CompanyInfoActivity$3 implements View.OnClickListener {
    final CompanyInfoActivity activity;

    CompanyInfoActivity$3(CompanyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The tracking calls come first and the exit trace last, with finish() between them.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        this.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
