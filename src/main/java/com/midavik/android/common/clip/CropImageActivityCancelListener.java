/*
 * Handles the cancel button for CropImageActivity. It reports the click to three analytics agents,
 * marks the result RESULT_CANCELED and finishes the activity, so the caller receives no cropped
 * image.
 */
package com.midavik.android.common.clip;

import android.app.Activity;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class CropImageActivityCancelListener implements View.OnClickListener {
    final CropImageActivity cropImageActivity;

    CropImageActivityCancelListener(final CropImageActivity cropImageActivity) {
        this.cropImageActivity = cropImageActivity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // Setting the result before finish lets the caller tell a cancel apart from a saved crop.
        cropImageActivity.setResult(Activity.RESULT_CANCELED);
        cropImageActivity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
