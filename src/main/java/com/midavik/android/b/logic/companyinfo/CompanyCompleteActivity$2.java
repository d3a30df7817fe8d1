/*
 * Click listener that closes the activity passed to its constructor when its view is tapped.
 */
package com.midavik.android.b.logic.companyinfo;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class CompanyCompleteActivity$2 implements View.OnClickListener {
    final CompanyCompleteActivity activity;

    CompanyCompleteActivity$2(CompanyCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The three tracking agents record the click first; the enter and exit trace calls bracket
        // the work, so finish() runs between them and the exit call follows it.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        this.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
