/*
 * Click listener that logs a refresh from the no-network view and reloads the resume. How it
 * reloads depends on whether the activity already knows a cvid.
 */
package com.midavik.android.m.me.cv;

import android.text.TextUtils;
import android.view.View;

import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

    class MineResumeNormalEditActivity$5 implements View.OnClickListener {
        final MineResumeNormalEditActivity activity;

        MineResumeNormalEditActivity$5( MineResumeNormalEditActivity activity) {
            this.activity = activity;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            NBSEventTraceEngine.onClickEventEnter(v, this);
            WmdaAgent.onViewClick(v);
            LegoUtil.writeClientLog("nonet", "refresh");
            // TextUtils.isEmpty treats null and "" alike. With no cvid the resume is looked up by
            // uid and toid; otherwise requestNetWork(false) reloads it.
            if(TextUtils.isEmpty(this.activity.cvid)) {
                this.activity.requestResumeByUidAndToid(this.activity.uid, this.activity.toid);
            } else {
                this.activity.requestNetWork(false);
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }
