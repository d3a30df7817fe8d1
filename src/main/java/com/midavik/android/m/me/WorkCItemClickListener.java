/*
 * Toggles the isCShow flag of one ChooseCWorkBean when its view is tapped and tells
 * ChooseWorkActivity which index changed.
 */
package com.midavik.android.m.me;

import android.view.View;

import com.midavik.android.m.bean.ChooseCWorkBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class WorkCItemClickListener implements View.OnClickListener {
    final ChooseWorkActivity activity;
    final ChooseCWorkBean chooseCWorkBean;
    /**
     * Position of this item in the activity's lists, passed unchanged to both visibility methods.
     */
    final int finalI;

    WorkCItemClickListener(ChooseWorkActivity activity, ChooseCWorkBean chooseCWorkBean, int finalI) {
        this.activity = activity;
        this.chooseCWorkBean = chooseCWorkBean;
        this.finalI = finalI;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        // The flag is flipped before each call, so the activity sees the new state: true becomes
        // false with setChooseCtitleVisibility, and false becomes true with
        // setChooseCtitleInVisibility.
        if (chooseCWorkBean.isCShow) {
            chooseCWorkBean.isCShow = false;
            activity.setChooseCtitleVisibility(finalI);
        } else {
            chooseCWorkBean.isCShow = true;
            activity.setChooseCtitleInVisibility(finalI);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
