/*
 * Reloads the list from page 1 when the view is clicked. It first shows the activity's network
 * loading state, then sends the request for the current status in normal load mode. Status 1 uses
 * the hire-list request, and every other status uses the general list request. The whole handler
 * sits between the usual analytics trace enter and exit calls.
 */
package com.midavik.android.b.me;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class StatusRefreshClickListener implements View.OnClickListener {
    final JobManageActivity activity;

    StatusRefreshClickListener(JobManageActivity activity) {
        this.activity = activity;
    }

   @Override 
   @Instrumented
    public void onClick(View view) {
      VdsAgent.onClick(this, view);
      NBSEventTraceEngine.onClickEventEnter(view, this);
      WmdaAgent.onViewClick(view);
        this.activity.netStatusLoading();
        // Same status-to-request choice as the refresh and load-more handlers, but in
        // LISTVIEW_NORMAL mode, matching a fresh load rather than a pull gesture.
        switch(this.activity.status) {
            case 1:
                this.activity.jobManagePresenter.getJobManagerHireList(this.activity.status, 1, JobManagerPresenter.ListviewLoadStyle.LISTVIEW_NORMAL, JobManagerPresenter.ShowStyle.NOSHOW);
                break;
            default:
                this.activity.jobManagePresenter.getJobManagerList(this.activity.status, 1, JobManagerPresenter.ListviewLoadStyle.LISTVIEW_NORMAL, JobManagerPresenter.ShowStyle.NOSHOW);
        }

        NBSEventTraceEngine.onClickEventExit();
    }
}
