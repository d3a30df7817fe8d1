/*
 * Restarts loading of the AR activity list when the retry view is tapped after a failed or empty
 * load.
 */
package com.midavik.android.common.ar.view;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class ARActivityListActivityRetryClickListener implements View.OnClickListener {
    final ARActivityListActivity activity;

    ARActivityListActivityRetryClickListener(ARActivityListActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // Shows the loading state, then restarts at page 1 as pull-to-refresh does, so the response
        // callback clears the old entries.
        activity.dataViewControl.showLoading();
        activity.currentPage = 1;
        // The literal 1 matches currentPage, so a chained next-page request from the callback
        // continues at 2.
        activity.getARActivityList(1);
        NBSEventTraceEngine.onClickEventExit();
    }
}
