/*
 * Opens ARActivityDetailActivity for the tapped row of the AR activity list. The row's activityId
 * and turl are passed as the "activityId" and "url" extras.
 */
package com.midavik.android.common.ar.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.midavik.android.common.ar.model.ArModel;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class ARActivityListActivityItemClickListener implements AdapterView.OnItemClickListener {
    final ARActivityListActivity activity;

    ARActivityListActivityItemClickListener(ARActivityListActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        WmdaAgent.onItemClick(parent, view, position, id);
        // A tap whose position is not below the list size is ignored, so list.get never throws on
        // it. For example, position 5 with 5 loaded entries is dropped. The list is read at tap
        // time, and the response callback clears and refills it.
        if (activity.list.size() > position) {
            Intent intent = new Intent(activity, ARActivityDetailActivity.class);
            intent.putExtra("activityId", activity.list.get(position).activityId);
            intent.putExtra("url", activity.list.get(position).turl);
            activity.startActivity(intent);
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
