/*
 * Returns the chosen complete resume to the caller. It sets an OK result with resume_type 3 and
 * the entry's value under complete_resume, and finishes the activity. When activity.type is
 * non-empty the result also carries jobid and comid.
 */
package com.midavik.android.m.detail;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.io.Serializable;
import java.util.Map;

class DetailHintCompleteClickListener implements View.OnClickListener {

    final DetailHintActivity activity;
    /**
     * Raw Map.Entry; its value must be Serializable, or the cast in onClick throws
     * ClassCastException.
     */
    final Map.Entry entry;

    DetailHintCompleteClickListener(DetailHintActivity activity, Map.Entry entry) {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // TextUtils.isEmpty treats both null and "" as empty, and either one picks the shorter
        // result without jobid and comid.
        if (TextUtils.isEmpty(activity.type))
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("resume_type", 3).putExtra("complete_resume", (Serializable) entry.getValue()));
        else {
            activity.setResult(Activity.RESULT_OK,
                    new Intent().putExtra("resume_type", 3)
                            .putExtra("complete_resume", (Serializable) entry.getValue())
                            .putExtra("jobid", activity.jobid)
                            .putExtra("comid", activity.comid));
        }
        // setResult comes before finish, so the caller receives this data.
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
