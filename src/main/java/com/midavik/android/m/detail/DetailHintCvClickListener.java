/*
 * Returns a resume chosen from a mini list. It sets an OK result with resume_type 4 and the
 * entry's resumeid under cvid, adds jobid and comid when activity.type is non-empty, and then
 * finishes the activity.
 */
package com.midavik.android.m.detail;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.midavik.android.m.bean.ResumeMiniListBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.Map;

class DetailHintCvClickListener implements View.OnClickListener {

    final DetailHintActivity activity;
    /**
     * The value must be a ResumeMiniListBean.Data; any other type throws ClassCastException in
     * onClick.
     */
    final Map.Entry entry;

    DetailHintCvClickListener(DetailHintActivity activity, Map.Entry entry) {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // A null or "" type sends only resume_type and cvid; otherwise the job and company ids are
        // added.
        if (TextUtils.isEmpty(activity.type))
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("resume_type", 4).putExtra("cvid", ((ResumeMiniListBean.Data) entry.getValue()).resumeid));
        else {
            activity.setResult(Activity.RESULT_OK,
                    new Intent().putExtra("resume_type", 4)
                            .putExtra("cvid", ((ResumeMiniListBean.Data) entry.getValue()).resumeid)
                            .putExtra("jobid", activity.jobid)
                            .putExtra("comid", activity.comid));
        }
        // Finishing after setResult delivers the result to the activity that started this one.
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
