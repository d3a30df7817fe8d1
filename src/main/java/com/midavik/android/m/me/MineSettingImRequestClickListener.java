/*
 * Click listener that shows a progress dialog and asks the activity's settingPersenter to send the
 * IM setting request.
 */
package com.midavik.android.m.me;

import android.view.View;

import com.midavik.android.common.utils.DialogUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class MineSettingImRequestClickListener implements View.OnClickListener {
    final MineSettingActivity activity;

    MineSettingImRequestClickListener(MineSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // Progress is shown before the request starts; this listener never closes it, so that is
        // left to whatever handles the request's result.
        DialogUtil.showProgress(activity);
        activity.settingPersenter.settingRequestIm();
        NBSEventTraceEngine.onClickEventExit();
    }
}
