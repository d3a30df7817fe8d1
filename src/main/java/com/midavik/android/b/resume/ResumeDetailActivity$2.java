/*
 * Reload handler that puts the activity in its loading state and asks the presenter for the resume
 * again. The source code picks which call is made, and cvid, cuserid, unid or the job bean are
 * read from the activity at click time.
 */
package com.midavik.android.b.resume;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class SourceClickListener implements View.OnClickListener {

    final ResumeDetailActivity activity;


    SourceClickListener(ResumeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        //按来源重新加载简历
        activity.showLoadingState();
        // Codes "2" and "4" both fetch the detail with source "2". "1" also sends the job id, so
        // jobManagerBean must be set. "3" loads by cuserid through getCvByRelation. "5" sends
        // unid, with "2" in the third argument.
        if ("2".equals(activity.source)) {
            activity.presenter.getBResumeDetail(activity.cvid, activity.source, "", "");
        } else if ("1".equals(activity.source)) {
            activity.presenter.getBResumeDetail(activity.cvid, activity.source, activity.jobManagerBean.jobId, "", "");
        } else if ("3".equals(activity.source)) {
            activity.presenter.getCvByRelation(activity.cuserid);
        } else if ("4".equals(activity.source)) {
            activity.presenter.getBResumeDetail(activity.cvid, "2", "", "");
        } else if ("5".equals(activity.source)) {
            activity.presenter.getBResumeDetail(activity.cvid, "", "2", activity.unid);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
