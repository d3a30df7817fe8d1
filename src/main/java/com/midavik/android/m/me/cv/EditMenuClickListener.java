/*
 * Opens the resume edit menu when its view is clicked. It records the click with the analytics
 * agents and a PBI point. It then shows a select dialog offering refresh and delete, and the
 * choice is handled by an EditMenuItemClickListener that wraps this listener.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.midavik.android.common.utils.DialogUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.Arrays;

class EditMenuClickListener implements View.OnClickListener {
    /**
     * Package-visible so the item and delete-confirm listeners can reach the activity through this
     * object.
     */
    final MineResumeFileEditActivity activity;

    EditMenuClickListener(MineResumeFileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        PBIManager.updatePoint(new PBIPointer(PBIConstant.C_CV_EDIT).putPBI(PBIConstant.C_CV_EDIT_BOTTOM_DIALOG));
        DialogUtil.showSelectDialogWithCancle(activity, Arrays.asList("刷新", "删除"),
                new EditMenuItemClickListener(this),
                "resedit", "cancel");
        NBSEventTraceEngine.onClickEventExit();
    }
}
