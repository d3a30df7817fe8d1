/*
 * Opens the job detail screen for a tapped list row, passing that row's JobManagerBean and
 * recording a tracking point with the row position and its jobId. The activity's status field
 * decides where the row comes from: status 4 reads from jobManageCheckAdapter, and every other
 * status reads from jobManageAdapter. The detail screen is started for a result with request code
 * 400, so the reply comes back to the activity under that code.
 */
package com.midavik.android.b.me;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.io.Serializable;

class JobItemClickListener implements AdapterView.OnItemClickListener {
    final JobManageActivity activity;

    JobItemClickListener(JobManageActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The three agent calls here and the exit call at the end wrap the handler for analytics
        // tracing; the exit call stays last so the trace covers all the work in between.
        VdsAgent.onItemClick(this, parent, view, position, id);
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        WmdaAgent.onItemClick(parent, view, position, id);
        LegoUtil.writeClientLog("cpost", "list");
        Intent intent = new Intent(activity, JobDetailActivity.class);
        // position is used directly as an index into the chosen adapter's list, so the adapter
        // read here must be the one that backs the visible list for this status.
        if (activity.status == 4) {
            Log.e("job_manage", "p: " + position + " b:" + activity.jobManageCheckAdapter.dataSource.get(position).toString());
            // The cast means JobManagerBean must implement Serializable; otherwise it throws
            // ClassCastException before the intent is sent.
            intent.putExtra("JobManagerBean", (Serializable) activity.jobManageCheckAdapter.dataSource.get(position));
            PBIManager.updatePoint(new PBIPointer(PBIConstant.B_JOBMANAGE).putPBI(PBIConstant.B_JOBMANAGE_06, position, activity.jobManageCheckAdapter.dataSource.get(position).jobId, PBIConstant.B_JOBMANAGE_06_ITEM));
        } else {
            intent.putExtra("JobManagerBean", (Serializable) activity.jobManageAdapter.dataSource.get(position));
            PBIManager.updatePoint(new PBIPointer(PBIConstant.B_JOBMANAGE).putPBI(PBIConstant.B_JOBMANAGE_06, position, activity.jobManageAdapter.dataSource.get(position).jobId, PBIConstant.B_JOBMANAGE_06_ITEM));
        }

        activity.startActivityForResult(intent, 400);

        NBSEventTraceEngine.onItemClickExit();
    }
}
