/*
 * Closes the activity's drop-down window when the view is clicked, by calling dismissWindow
 * between the analytics trace enter and exit calls that every click handler here uses.
 */
package com.midavik.android.b.me;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class JobManageDismissListener implements View.OnClickListener {
    final JobManageActivity activity;

    JobManageDismissListener(JobManageActivity activity) {
        this.activity = activity;
    }

   @Override 
   @Instrumented
    public void onClick(View view) {
       VdsAgent.onClick(this, view);
       NBSEventTraceEngine.onClickEventEnter(view, this);
       WmdaAgent.onViewClick(view);
       this.activity.dismissWindow();
       // The exit call comes after dismissWindow so the traced span includes the dismissal.
       NBSEventTraceEngine.onClickEventExit();
    }
}
