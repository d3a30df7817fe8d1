/*
 * Handles a tap on the hot-line view of the AR activity list. It makes sure a number is set, then
 * asks in a two-button dialog whether to dial it. The dial step is handed to
 * ARActivityListActivityHotLineDialogListener.
 */
package com.midavik.android.common.ar.view;

import android.text.TextUtils;
import android.view.View;

import com.midavik.android.common.utils.DialogUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class ARActivityListActivityHotLineClickListener implements View.OnClickListener {
    final ARActivityListActivity activity;

    ARActivityListActivityHotLineClickListener(ARActivityListActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // An empty or null hotLine is replaced with a fixed fallback and written back to the
        // activity, so the dialog text and the later dial use the same number.
        if (TextUtils.isEmpty(activity.hotLine)) {
            activity.hotLine = "400-000-0000";
        }
        // The dialog gets a null listener and the dial listener; that listener reads
        // activity.hotLine when it is pressed, not the text shown here.
        DialogUtil.showTwoButtonDialog(activity, "是否拨打\n\n" + activity.hotLine, "取消", "确认", null, new ARActivityListActivityHotLineDialogListener(this));
        NBSEventTraceEngine.onClickEventExit();
    }
}
