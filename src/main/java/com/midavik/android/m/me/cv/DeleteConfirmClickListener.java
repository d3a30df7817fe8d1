/*
 * Click handler for the confirm button of the delete-resume dialog. After reporting the click to
 * the analytics agents, it reaches the activity through the owning menu item listener and starts
 * the delete request.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class DeleteConfirmClickListener implements View.OnClickListener {
    private final EditMenuItemClickListener itemListener;

    DeleteConfirmClickListener(EditMenuItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // Reaches the activity through the menu listener chain.
        itemListener.menuListener.activity.requestDeleteResume();
        NBSEventTraceEngine.onClickEventExit();
    }
}
