/*
 * Click listener that writes one client log entry and does nothing else; the event key depends on
 * whether the activity is in single-page mode.
 */
package com.midavik.android.b.logic.companyinfo;

import android.view.View;

import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class CompanyInfoActivity$1 implements View.OnClickListener {
    final CompanyInfoActivity activity;

    CompanyInfoActivity$1(CompanyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // singlePage chooses between the two keys so the two entry modes are logged apart; no view
        // or activity state changes here.
        LegoUtil.writeClientLog("cmyhome", this.activity.singlePage ? "swidentifycancel" : "swidentifycancel1");
        NBSEventTraceEngine.onClickEventExit();
    }
}
