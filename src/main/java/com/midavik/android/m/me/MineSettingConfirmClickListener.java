/*
 * Confirm handler that logs the action and clears the stored login. It then logs out of the IM
 * session and opens MainActivity with extra "index" set to 1.
 */
package com.midavik.android.m.me;

import android.content.Intent;
import android.view.View;

import com.midavik.android.common.im.instance.IMMessageManager;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.m.main.MainActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class MineSettingConfirmClickListener implements View.OnClickListener {
    final MineSettingActivity activity;

    MineSettingConfirmClickListener(MineSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        LegoUtil.writeClientLog("employ", "confirm");
        // Login data is cleared before the IM logout and before the new screen starts, so
        // MainActivity opens with no user signed in.
        UserInstance.getUserInstance().clearLoginInfo();
        IMMessageManager.getInstance().onLoginOut();
        Intent intent = new Intent(activity, MainActivity.class);
        // No intent flags are set, so MainActivity is started on top of the current task stack.
        intent.putExtra("index", 1);
        activity.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
