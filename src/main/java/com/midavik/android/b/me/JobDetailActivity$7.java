/*
 * Click listener that asks the server to set the shown job's status with op 2. It shows a progress
 * dialog, sends the request through the activity's presenter with the job id from
 * companyJobDetailInfoBean, and clears the first-stop-job flag both in SPUtil storage and on the
 * activity.
 */
package com.midavik.android.b.me;

import android.view.View;

import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.SPUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class JobDetailActivity$7 implements View.OnClickListener {
    final JobDetailActivity activity;

    JobDetailActivity$7(final JobDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(final View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        DialogUtil.showProgress(this.activity);
        // companyJobDetailInfoBean and its jobSummary must already be loaded, since both are
        // dereferenced for the job id.
        this.activity.jobDetailPresenter.setCompanyDetailStatus(this.activity.companyJobDetailInfoBean.jobSummary.jobId, 2);
        SPUtil.putIsFirstStopJobKey(false);
        this.activity.isFirstStopJob = false;
        NBSEventTraceEngine.onClickEventExit();
    }
}
