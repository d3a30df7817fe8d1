/*
 * Listener for the confirm button of the delete dialog. After the tracking calls, it reaches the
 * activity through the item listener and that listener's outer click listener, then calls
 * requestDeleteResume.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

    class MineResumeNormalEditActivity$4$1$1 implements View.OnClickListener {
        final MineResumeNormalEditActivity$4$1 itemClickListener;

        MineResumeNormalEditActivity$4$1$1(
                MineResumeNormalEditActivity$4$1 itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // The trace enter and exit calls bracket the delete request and must stay paired.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            WmdaAgent.onViewClick(v);
            this.itemClickListener.moreClickListener.activity.requestDeleteResume();
            NBSEventTraceEngine.onClickEventExit();
        }
    }
