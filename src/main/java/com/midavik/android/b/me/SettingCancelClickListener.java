/*
 * Click handler for cancelling the change-state prompt on SettingActivity: it records the
 * B_SETTING_CHANGE_STATE_CANCEL point and writes a client log, and changes nothing else.
 */
package com.midavik.android.b.me;

import android.view.View;

import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class SettingCancelClickListener implements View.OnClickListener {

    final SettingActivity activity;

    SettingCancelClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        PBIManager.updatePoint(new PBIPointer(PBIConstant.B_SETTING)
                .putPBI(PBIConstant.B_SETTING_CHANGE_STATE_CANCEL));

        // Uses the same cidentify key as SettingConfirmClickListener, with cancel in place of
        // confirm, so both outcomes of the prompt are logged under one key.
        LegoUtil.writeClientLog("cidentify", "cancel");
        NBSEventTraceEngine.onClickEventExit();
    }

}
