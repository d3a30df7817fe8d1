package com.midavik.android.b.resume;

import android.view.View;

import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.midavik.android.common.utils.DialogUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * Click handler for the same dialog's confirm button. It records a dialog-confirm PBI point, asks
 * the presenter to mark the resume as no good for the current job, and then shows a progress
 * dialog.
 */
class DialogConfirmClickListener implements View.OnClickListener {

    final ResumeDetailActivity activity;


    DialogConfirmClickListener(ResumeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        PBIManager.updatePoint(new PBIPointer(PBIConstant.B_CV_DETAIL).putPBI(PBIConstant.B_CV_DETAIL_DIALOG_CONFIRM));
        // Reads jobManagerBean.jobId, so the activity must already hold a job bean here. cvid
        // names the resume being marked.
        activity.presenter.setResumeWaithandleStatusNoGood(activity.jobManagerBean.jobId, activity.cvid);
        // The request starts before the progress dialog opens, and both happen in this order
        // within the same click.
        DialogUtil.showProgress(activity);
        NBSEventTraceEngine.onClickEventExit();
    }

}
