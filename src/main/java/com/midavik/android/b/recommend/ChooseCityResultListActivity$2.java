/*
 * Click listener for the IP tag toggle. It reports the click to three analytics agents, then hands
 * ipChooseTagView and the clicked view to updateIPTagVisible.
 */
package com.midavik.android.b.recommend;

import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class ChooseCityResultListActivity$2 implements View.OnClickListener {
    final ChooseCityResultListActivity activity;
    ChooseCityResultListActivity$2(final ChooseCityResultListActivity activity) {
        this.activity = activity;
    }

    @Instrumented
    @Override
    public void onClick(final View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);

        // The cast requires this listener to be attached only to a TextView; any other view throws
        // ClassCastException here.
        this.activity.updateIPTagVisible(this.activity.ipChooseTagView, (TextView)view);
        // Closes the trace opened by onClickEventEnter above, so it stays after the activity call.
        NBSEventTraceEngine.onClickEventExit();
    }
}
