package com.midavik.android.b.resume;

import android.view.View;

import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * Click handler for the cancel option paired with CvOverHandleClickListener. It only writes a
 * "cvovercancel" client log and leaves the activity open, while the handle option finishes it.
 */
class CvOverCancelClickListener implements View.OnClickListener {

    final ResumeDetailActivity activity;


    CvOverCancelClickListener(ResumeDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        LegoUtil.writeClientLog("cappcvdetail", "cvovercancel");
        NBSEventTraceEngine.onClickEventExit();
    }
}
