package com.midavik.android.b.resume;

import android.view.View;

import com.midavik.android.common.utils.DialogUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * Click handler that opens a progress dialog and calls the presenter's handleDownload with 4, the
 * activity's cvid and unid, and true. It differs from Download3ClickListener only in that first
 * argument.
 */
class Download4ClickListener implements View.OnClickListener {

    final ResumeDetailActivity activity;


    Download4ClickListener(ResumeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // The dialog opens first, so it is already showing when the download request starts.
        DialogUtil.showProgress(activity);
        activity.presenter.handleDownload(4, activity.cvid, activity.unid, true);
        NBSEventTraceEngine.onClickEventExit();
    }

}
