/*
 * Confirm button of the delete dialog. When the network flag allows, it closes the dialog, takes
 * the checked ids from the adapter and passes them with the activity's uid to delFavoriteList.
 * Otherwise it only shows a network error toast.
 */
package com.midavik.android.m.me;

import android.view.View;

import com.midavik.android.common.utils.Constants;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class DeleteConfirmClickListener implements View.OnClickListener {
    DeleteConfirmClickListener(MineCollectActivity activity) {
        this.activity = activity;
    }

    final MineCollectActivity activity;

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        LegoUtil.writeClientLog("myfavorite", "del_confirm");
        // Check_Net is a static flag read at click time; when it is false the dialog is not
        // cancelled, so the user can confirm again.
        if (Constants.Check_Net) {
            activity.dialog.cancel();
            // The id string comes from the adapter's removeChecked and is taken before the request
            // is made.
            String ids = activity.mineCollectAdapter.removeChecked();
            activity.delFavoriteList(ids, activity.uid);
        } else {
            ToastUtil.showNetError(activity.getApplicationContext());
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
