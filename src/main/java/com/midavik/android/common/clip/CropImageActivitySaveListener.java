/*
 * Handles the save button for CropImageActivity. After reporting the click to the analytics
 * agents, it reads the Constants.Check_Net flag. When the flag is false it closes any progress
 * dialog, shows a short toast and stops. Otherwise it calls onSaveClicked.
 */
package com.midavik.android.common.clip;

import android.view.View;

import com.midavik.android.common.utils.Constants;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class CropImageActivitySaveListener implements View.OnClickListener {
    final CropImageActivity cropImageActivity;

    CropImageActivitySaveListener(final CropImageActivity cropImageActivity) {
        this.cropImageActivity = cropImageActivity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        if (!Constants.Check_Net) {
            DialogUtil.closeProgress();
            ToastUtil.showShortToast(cropImageActivity, "网络不太好...");
            // The early return needs its own exit trace call, or the enter call at the top would
            // be left unpaired.
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        cropImageActivity.onSaveClicked();
        NBSEventTraceEngine.onClickEventExit();
    }
}
