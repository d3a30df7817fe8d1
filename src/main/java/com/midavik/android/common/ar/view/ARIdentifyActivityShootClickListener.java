/*
 * Handles the shoot button of ARIdentifyActivity by setting surfaceManager's takephoto flag and
 * calling shootSound. Taps that follow the previous one too quickly are ignored.
 */
package com.midavik.android.common.ar.view;

import android.view.View;

import com.midavik.android.common.utils.DoubleClickUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class ARIdentifyActivityShootClickListener implements View.OnClickListener {
    final ARIdentifyActivity activity;

    ARIdentifyActivityShootClickListener(ARIdentifyActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // DoubleClickUtil.isFastMiniDoubleClick decides which taps are too fast. A rejected tap
        // still reaches the tracking hooks but neither sets the flag nor plays the sound.
        if (!DoubleClickUtil.isFastMiniDoubleClick()) {
            activity.surfaceManager.takephoto = true;
            activity.shootSound();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
