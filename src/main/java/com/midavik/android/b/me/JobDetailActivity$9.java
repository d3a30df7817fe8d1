/*
 * Click listener for the confirm choice. It logs "postdetail"/"onlineconfirm" through LegoUtil,
 * shows a progress dialog, and asks the presenter to set the current job's status with op 3.
 */
package com.midavik.android.b.me;

import android.view.View;

import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class JobDetailActivity$9 implements View.OnClickListener {
    final JobDetailActivity activity;

    JobDetailActivity$9(final JobDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(final View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        LegoUtil.writeClientLog("postdetail", "onlineconfirm");
        DialogUtil.showProgress(this.activity);
        // companyJobDetailInfoBean and its jobSummary must be loaded before this click, since both
        // are dereferenced for the job id.
        this.activity.jobDetailPresenter.setCompanyDetailStatus(this.activity.companyJobDetailInfoBean.jobSummary.jobId, 3);
        NBSEventTraceEngine.onClickEventExit();
    }
}
