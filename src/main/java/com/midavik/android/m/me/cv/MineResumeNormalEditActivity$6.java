/*
 * Click listener bound to one experience entry. It keeps the entry's type and position from
 * construction and passes both to startSomeActivity, so each row needs its own instance.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

    class MineResumeNormalEditActivity$6 implements View.OnClickListener {
        final MineResumeNormalEditActivity activity;
        final MineResumeNormalEditActivity.ExperienceType type;
        /**
         * Index of the entry, fixed when the listener is created. If the list changes, an older
         * listener still passes the old index.
         */
        final int position;

        MineResumeNormalEditActivity$6( MineResumeNormalEditActivity activity,  MineResumeNormalEditActivity.ExperienceType type, int position) {
            this.activity = activity;
            this.type = type;
            this.position = position;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            NBSEventTraceEngine.onClickEventEnter(v, this);
            WmdaAgent.onViewClick(v);
            this.activity.startSomeActivity(this.type, this.position);
            NBSEventTraceEngine.onClickEventExit();
        }
    }
