/*
 * Click handler that records a PBI point on the B_PERSONAL page and then closes
 * PersonalInfoActivity.
 */
package com.midavik.android.b.me;

import android.view.View;

import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class PersonalInfoBackClickListener implements View.OnClickListener {

    final PersonalInfoActivity activity;

    PersonalInfoBackClickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The three agent calls come first and onClickEventExit comes last, so the whole handler
        // body sits between the enter and exit trace events.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        PBIManager.updatePoint(new PBIPointer(PBIConstant.B_PERSONAL).
                putPBI(PBIConstant.B_PERSONAL_DIALOG_BACK));

        // finish runs after the point is recorded, so the tracking call is made before the
        // activity is torn down.
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }

}
