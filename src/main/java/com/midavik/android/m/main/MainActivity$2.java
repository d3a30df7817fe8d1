/*
 * Click handler that first notifies the three instrumentation agents, then closes the activity's
 * database, finishes the activity and kills the whole process.
 */
package com.midavik.android.m.main;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class MainActivity$2 implements View.OnClickListener {
    final MainActivity activity;

    MainActivity$2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // closeDB runs first, while the process is still alive, because the kill two lines below
        // ends the process.
        activity.closeDB();
        activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        NBSEventTraceEngine.onClickEventExit();
    }
}
