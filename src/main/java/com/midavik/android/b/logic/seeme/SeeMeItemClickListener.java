/*
 * Opens the résumé detail screen for the tapped row. The click is first passed to three tracking
 * agents. Then an Intent carries the row's cvid from the activity's adapter, and the exit hook
 * runs after startActivity.
 */
package com.midavik.android.b.logic.seeme;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.midavik.android.b.resume.ResumeDetailActivity;
import com.midavik.android.b.resume.ResumeSingleton;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class SeeMeItemClickListener implements AdapterView.OnItemClickListener {
    final SeeMeActivity activity;

    SeeMeItemClickListener(SeeMeActivity activity) {
        this.activity = activity;
    }
    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        WmdaAgent.onItemClick(parent, view, position, id);
        Intent intent = new Intent(activity, ResumeDetailActivity.class);
        // The position is used as an index straight into the adapter's dataSource, so it must
        // match the list order the adapter shows.
        intent.putExtra("id", activity.seeMeAdapter.dataSource.get(position).cvid);
        // The shared ResumeSingleton source is set to "2" before the detail screen starts, so that
        // screen can read it.
        ResumeSingleton.getInstance().setSource("2");
        activity.startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }
}
