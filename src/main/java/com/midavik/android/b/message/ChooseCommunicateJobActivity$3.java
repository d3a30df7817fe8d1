/*
 * Retry click handler: it puts the activity into its loading state and then asks the job manager
 * presenter to reload from the start. It passes the same leading arguments as the pull-to-refresh
 * handler, but with the normal load style.
 */
package com.midavik.android.b.message;

import android.view.View;

import com.midavik.android.b.me.JobManagerPresenter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class ChooseCommunicateJobActivity$3 implements View.OnClickListener {
    final ChooseCommunicateJobActivity activity;

    ChooseCommunicateJobActivity$3(ChooseCommunicateJobActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        // The loading state is set before the request so that it shows while the reply is pending.
        activity.netStatusLoading();
        activity.jobManagerPresenter.getJobManagerHireList(1, 1, JobManagerPresenter.ListviewLoadStyle.LISTVIEW_NORMAL, JobManagerPresenter.ShowStyle.NOSHOW);
        NBSEventTraceEngine.onClickEventExit();
    }
}
