/*
 * Retries the load after a failure. After the click is passed to the tracking agents, the page in
 * activity.page is requested again with LISTVIEW_NORMAL.
 */
package com.midavik.android.b.logic.seeme;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class SeeMeRetryClickListener implements View.OnClickListener {
    final SeeMeActivity activity;

    SeeMeRetryClickListener(SeeMeActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // sendLoadMessage(0) is called on the activity before the request is sent, so it runs
        // before any result.
        activity.sendLoadMessage(0);
        activity.seeMePersenter.getSeeMeList(activity.page, SeeMePersenter.ListviewLoadStyle.LISTVIEW_NORMAL);
        NBSEventTraceEngine.onClickEventExit();
    }
}
