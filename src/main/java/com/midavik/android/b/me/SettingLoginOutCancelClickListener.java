/*
 * Click handler for cancelling logout on SettingActivity: it only records the
 * B_SETTING_LOGIN_OUT_CANCEL point, so the user stays logged in and on the same screen.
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

class SettingLoginOutCancelClickListener implements View.OnClickListener {

    final SettingActivity activity;

    SettingLoginOutCancelClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The agent calls come first and onClickEventExit comes last, so the tracking update sits
        // inside the traced click.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        PBIManager.updatePoint(new PBIPointer(PBIConstant.B_SETTING).
                putPBI(PBIConstant.B_SETTING_LOGIN_OUT_CANCEL));
        NBSEventTraceEngine.onClickEventExit();
    }

}
