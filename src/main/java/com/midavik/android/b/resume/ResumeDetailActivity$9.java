package com.midavik.android.b.resume;

import android.app.Activity;
import android.view.View;

import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * Counterpart of the cancel option. It logs "cvoverhandle", then reports RESULT_OK to the calling
 * screen and closes the activity.
 */
class CvOverHandleClickListener implements View.OnClickListener {

    final ResumeDetailActivity activity;


    CvOverHandleClickListener(ResumeDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        LegoUtil.writeClientLog("cappcvdetail", "cvoverhandle");
        // setResult has to run before finish, because the result is handed back when the activity
        // finishes, and a later call would not reach the caller.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
