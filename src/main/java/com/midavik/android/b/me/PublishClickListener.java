/*
 * Handles the publish button. It logs a "publish" client event, then asks the activity to fetch
 * the post-job settings, unless the tap came too soon after the previous one.
 */
package com.midavik.android.b.me;

import android.view.View;

import com.midavik.android.common.utils.DoubleClickUtil;
import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class PublishClickListener implements View.OnClickListener {
    final JobManageActivity activity;

    PublishClickListener(JobManageActivity jobManageActivity) {
        this.activity = jobManageActivity;
    }

    @Override // android.view.View.OnClickListener
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        // The event is logged before the repeat check, so every tap is counted even when a fast
        // repeat is ignored.
        LegoUtil.writeClientLog("cpost", "publish");
        // Rapid repeat taps are filtered here, so a burst of taps sends one settings request
        // instead of several.
        if (!DoubleClickUtil.isFastMiniDoubleClick()) {
            this.activity.getPostJobSetting();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
