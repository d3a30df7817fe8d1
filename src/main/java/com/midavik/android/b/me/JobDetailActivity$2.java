/*
 * Click listener for the activity's share control. It reports the click to the analytics agents,
 * logs whether the activity's share popup is null, shows that popup anchored on the clicked view,
 * and records a PBIPointer for B_JOBINFO carrying B_JOBINFO_01.
 */
package com.midavik.android.b.me;

import android.view.View;

import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.midavik.android.common.utils.LogUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class JobDetailActivity$2 implements View.OnClickListener {
    final JobDetailActivity activity;

    JobDetailActivity$2(final JobDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(final View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        LogUtil.i("lz","popwindowsShare == null"+(activity.popwindowsShare==null));
        activity.popwindowsShare.showPopwindows(v, true);
        // The point is recorded after the popup call, so it is reached only when showPopwindows
        // returns normally.
        PBIManager.updatePoint(new PBIPointer(PBIConstant.B_JOBINFO).putPBI(PBIConstant.B_JOBINFO_01));
        NBSEventTraceEngine.onClickEventExit();
    }
}
