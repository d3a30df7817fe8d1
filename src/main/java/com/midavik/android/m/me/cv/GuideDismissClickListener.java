/*
 * Closes the guide popup held by the activity when tapped, first calling SPUtil.setCDaiTouFloat
 * between the tracking hooks.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.midavik.android.common.utils.SPUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class GuideDismissClickListener implements View.OnClickListener {

    final MineResumeListActivity activity;

    GuideDismissClickListener(MineResumeListActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // The flag is set before the dismiss call, so it is already written if dismissing throws.
        SPUtil.setCDaiTouFloat();
        activity.guidePopgupWindow.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
