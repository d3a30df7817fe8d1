/*
 * Click handler for the publish action of ChooseCommunicateJobActivity, which starts the post-job
 * settings check after the analytics agents are notified.
 */
package com.midavik.android.b.message;

import android.view.View;

import com.midavik.android.common.utils.DoubleClickUtil;
import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class ChooseCommunicateJobActivity$2 implements View.OnClickListener {
    final ChooseCommunicateJobActivity activity;

    ChooseCommunicateJobActivity$2(ChooseCommunicateJobActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        LegoUtil.writeClientLog("chatpost", "publish");
        // The client log is written on every click, but a rapid repeat click skips
        // getPostJobSetting, so only one check starts.
        if(!DoubleClickUtil.isFastMiniDoubleClick()) {
            activity.getPostJobSetting();
        }

        NBSEventTraceEngine.onClickEventExit();
    }
}
