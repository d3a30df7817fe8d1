package com.midavik.android.b.resume;

import android.view.View;

import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * Click handler for a dialog's cancel button on the resume detail page. Beyond the analytics
 * hooks, it only records a dialog-cancel PBI point.
 */
class DialogCancelClickListener implements View.OnClickListener {

    final ResumeDetailActivity activity;


    DialogCancelClickListener(ResumeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // The pointer is built for page B_CV_DETAIL and tagged with the cancel constant. It is the
        // counterpart of the confirm constant used by DialogConfirmClickListener.
        PBIManager.updatePoint(new PBIPointer(PBIConstant.B_CV_DETAIL).putPBI(PBIConstant.B_CV_DETAIL_DIALOG_CANCEL));
        NBSEventTraceEngine.onClickEventExit();
    }

}
