/*
 * Click listener that records a tracking point and then opens a selection dialog with a refresh
 * entry and a delete entry. The dialog's picks go to an item listener built with this object as
 * its outer reference, which is how that listener reaches the activity.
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

    class MineResumeNormalEditActivity$4 implements View.OnClickListener {
        final MineResumeNormalEditActivity activity;

        MineResumeNormalEditActivity$4( MineResumeNormalEditActivity activity) {
            this.activity = activity;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            NBSEventTraceEngine.onClickEventEnter(v, this);
            WmdaAgent.onViewClick(v);
            // The same point is recorded again when an entry is picked.
            PBIManager.updatePoint((new PBIPointer(PBIConstant.C_CV_EDIT)).putPBI(PBIConstant.C_CV_EDIT_EDIT));
            // The list order fixes the positions the item listener switches on: index 0 is refresh
            // and index 1 is delete.
            DialogUtil.showSelectDialogWithCancle(this.activity, Arrays.asList(new String[]{"刷新", "删除"}), new MineResumeNormalEditActivity$4$1(this), "resedit", "cancel");
            NBSEventTraceEngine.onClickEventExit();
        }
    }
