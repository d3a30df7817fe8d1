package com.midavik.android.b.resume;

import android.view.View;

import com.midavik.android.common.utils.DialogUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * Click handler that opens a progress dialog and asks the activity's presenter to download the
 * resume named by the activity's cvid.
 */
class DownloadClickListener implements View.OnClickListener {

    final ResumeDetailActivity activity;


    DownloadClickListener(ResumeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // The dialog opens first so it covers the whole request. cvid is read at click time, so
        // the activity's current value is used.
        DialogUtil.showProgress(activity);
        activity.presenter.doDownload(activity.cvid);
        NBSEventTraceEngine.onClickEventExit();
    }

}
