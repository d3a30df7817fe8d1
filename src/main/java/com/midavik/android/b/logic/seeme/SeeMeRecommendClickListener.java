/*
 * Handles a click on the recommend control by starting MainActivity. The click is first passed to
 * three tracking agents, and the exit hook runs after the activity starts.
 */
package com.midavik.android.b.logic.seeme;

import android.content.Intent;
import android.view.View;

import com.midavik.android.b.main.MainActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class SeeMeRecommendClickListener implements View.OnClickListener {
    final SeeMeActivity activity;

    SeeMeRecommendClickListener(SeeMeActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        Intent intent = new Intent(activity, MainActivity.class);
        // The "activity" extra value recommedFragment is passed as it is, for MainActivity to
        // read.
        intent.putExtra("activity", "recommedFragment");
        activity.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
