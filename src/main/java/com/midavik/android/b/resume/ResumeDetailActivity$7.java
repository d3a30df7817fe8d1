package com.midavik.android.b.resume;

import android.view.View;

import com.midavik.android.common.utils.SPUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * Click handler on the contact guide popup. After the analytics hooks, it stores that the guide
 * was shown and closes the popup the activity holds.
 */
class ContactGuideClickListener implements View.OnClickListener {

    final ResumeDetailActivity activity;


    ContactGuideClickListener(ResumeDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        //记录引导已展示,移除引导页
        SPUtil.setBContactFloat();
        // guidePopgupWindow is read from the activity at click time and must be non-null. The
        // stored flag is written before the popup closes.
        activity.guidePopgupWindow.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
