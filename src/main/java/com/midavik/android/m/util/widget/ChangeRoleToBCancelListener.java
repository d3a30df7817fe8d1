/*
 * Closes the ChangeRoleToBActivityDialog when clicked and changes no login state. The enter and
 * exit trace calls bracket the work, so any step added belongs between them.
 */
package com.midavik.android.m.util.widget;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class ChangeRoleToBCancelListener implements View.OnClickListener {
    final ChangeRoleToBActivityDialog dialog;
    ChangeRoleToBCancelListener(ChangeRoleToBActivityDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        dialog.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
