/*
 * Handles the save button for CropActivity. After reporting the click to the analytics agents, it
 * calls onSaveClicked with no network check, unlike the CropImageActivity save handler.
 */
package com.midavik.android.common.clip;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class CropActivitySaveListener implements View.OnClickListener {
    final CropActivity cropActivity;

    CropActivitySaveListener(final CropActivity cropActivity) {
        this.cropActivity = cropActivity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // The exit trace call after this still runs unless onSaveClicked throws, which keeps it
        // paired with the enter call.
        cropActivity.onSaveClicked();
        NBSEventTraceEngine.onClickEventExit();
    }
}
