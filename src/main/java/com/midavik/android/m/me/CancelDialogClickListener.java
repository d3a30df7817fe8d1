/*
 * Click listener for the cancel button of the delete dialog in MineCollectActivity: it logs a
 * client event and cancels the activity's shared dialog.
 */
package com.midavik.android.m.me;

import android.view.View;

import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class CancelDialogClickListener implements View.OnClickListener {
    CancelDialogClickListener(MineCollectActivity activity) {
        this.activity = activity;
    }

    final MineCollectActivity activity;

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        LegoUtil.writeClientLog("myfavorite", "del_cancel");
        // Only the dialog is cancelled; unlike DeleteConfirmClickListener, nothing is taken from
        // the adapter and no request is sent.
        activity.dialog.cancel();
        NBSEventTraceEngine.onClickEventExit();
    }
}
