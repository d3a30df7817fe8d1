/*
 * Finishes the image activity, reached through the pager adapter, when the view it is attached to
 * is clicked. The call sits inside the same instrumentation hooks as the other click listeners.
 */
package com.android.gmacs.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class PagerCloseClickListener implements View.OnClickListener {

    final GmacsImageActivity.ImageViewPagerAdapter adapter;

    PagerCloseClickListener(GmacsImageActivity.ImageViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        // finish runs between the enter and exit trace calls, so the exit call still runs after
        // it.
        adapter.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
