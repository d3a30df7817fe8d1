/*
 * Click handler that only records the B_PERSONAL_DIALOG_CONTINUE point on the B_PERSONAL page;
 * unlike the back handler, it leaves the activity open.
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

class PersonalInfoContinueClickListener implements View.OnClickListener {

    final PersonalInfoActivity activity;

    PersonalInfoContinueClickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The agent notifications come first and onClickEventExit comes last, so the tracking
        // update falls inside the traced click.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        PBIManager.updatePoint(new PBIPointer(PBIConstant.B_PERSONAL).
                putPBI(PBIConstant.B_PERSONAL_DIALOG_CONTINUE));
        NBSEventTraceEngine.onClickEventExit();
    }

}
