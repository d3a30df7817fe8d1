/*
 * Confirms the change-state prompt on SettingActivity. After the tracking and the client log, it
 * logs the IM session out, clears the stored login and opens MainActivity with switchJobSeekers in
 * the activity extra.
 */
package com.midavik.android.b.me;

import android.content.Intent;
import android.view.View;

import com.midavik.android.b.main.MainActivity;
import com.midavik.android.common.im.instance.IMMessageManager;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class SettingConfirmClickListener implements View.OnClickListener {

    final SettingActivity activity;

    SettingConfirmClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        PBIManager.updatePoint(new PBIPointer(PBIConstant.B_SETTING)
                .putPBI(PBIConstant.B_SETTING_CHANGE_STATE_OK));

        LegoUtil.writeClientLog("cidentify", "confirm");

        // The IM logout runs before clearLoginInfo, so the IM listener is called while the login
        // data is still in place.
        IMMessageManager.getInstance().getOnLoginListener().onLoginOut();

        UserInstance.getUserInstance().clearLoginInfo();
        // The logout handler sends exit in the activity extra; this intent sends switchJobSeekers
        // instead.
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("activity", "switchJobSeekers");
        activity.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }

}
