/*
 * Applies a choice from the job-state drop-down. It stores the chosen label, sets the title with a
 * down-arrow icon, closes the window, shows the loading state, then switches the activity to the
 * matching status and loads page 1. Position maps to status as position plus one: 0 gives 1, 1
 * gives 2, 2 gives 3 and 3 gives 4. Each branch also records its own tracking point. The listener
 * reaches the activity through the TitleClickListener that created it.
 */
package com.midavik.android.b.me;

import android.view.View;
import android.widget.AdapterView;

import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.midavik.android.m.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class StateItemClickListener implements AdapterView.OnItemClickListener {
    final TitleClickListener owner;

    StateItemClickListener(TitleClickListener titleClickListener) {
        this.owner = titleClickListener;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        VdsAgent.onItemClick(this, adapterView, view, i, j);
        NBSEventTraceEngine.onItemClickEnter(view, i, this);
        WmdaAgent.onItemClick(adapterView, view, i, j);
        // states[i] is read before the switch, so i must be a valid index into states. A position
        // above 3 still updates the label, the title and the window, but leaves status and the
        // list unchanged.
        this.owner.activity.currentJobState = this.owner.activity.states[i];
        this.owner.activity.setTitleWithRightIcon(this.owner.activity.states[i], R.drawable.choose_drop_down_red);
        this.owner.activity.dismissWindow();
        this.owner.activity.netStatusLoading();
        switch (i) {
            case 0:
                // status is assigned before setAdapter and the list request, so everything called
                // after it sees the new value.
                this.owner.activity.status = 1;
                this.owner.activity.setAdapter();
                this.owner.activity.jobManageAdapter.jobManageStatus(1);
                // Every branch uses getJobManagerList, including status 1, whereas the refresh,
                // load-more and retry handlers use getJobManagerHireList when status is 1.
                this.owner.activity.jobManagePresenter.getJobManagerList(1, 1, JobManagerPresenter.ListviewLoadStyle.LISTVIEW_NORMAL, JobManagerPresenter.ShowStyle.NOSHOW);
                PBIManager.updatePoint(new PBIPointer(PBIConstant.B_JOBMANAGE).putPBI(PBIConstant.B_JOBMANAGE_02));
                break;
            case 1:
                this.owner.activity.status = 2;
                this.owner.activity.setAdapter();
                this.owner.activity.jobManageAdapter.jobManageStatus(2);
                this.owner.activity.jobManagePresenter.getJobManagerList(2, 1, JobManagerPresenter.ListviewLoadStyle.LISTVIEW_NORMAL, JobManagerPresenter.ShowStyle.NOSHOW);
                PBIManager.updatePoint(new PBIPointer(PBIConstant.B_JOBMANAGE).putPBI(PBIConstant.B_JOBMANAGE_03));
                break;
            case 2:
                this.owner.activity.status = 3;
                this.owner.activity.setAdapter();
                this.owner.activity.jobManageAdapter.jobManageStatus(3);
                this.owner.activity.jobManagePresenter.getJobManagerList(3, 1, JobManagerPresenter.ListviewLoadStyle.LISTVIEW_NORMAL, JobManagerPresenter.ShowStyle.NOSHOW);
                PBIManager.updatePoint(new PBIPointer(PBIConstant.B_JOBMANAGE).putPBI(PBIConstant.B_JOBMANAGE_04));
                break;
            case 3:
                // There is no jobManageStatus call here; when status is 4, JobItemClickListener
                // reads rows from jobManageCheckAdapter instead of jobManageAdapter.
                this.owner.activity.status = 4;
                this.owner.activity.setAdapter();
                this.owner.activity.jobManagePresenter.getJobManagerList(4, 1, JobManagerPresenter.ListviewLoadStyle.LISTVIEW_NORMAL, JobManagerPresenter.ShowStyle.NOSHOW);
                PBIManager.updatePoint(new PBIPointer(PBIConstant.B_JOBMANAGE).putPBI(PBIConstant.B_JOBMANAGE_05));
                break;
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
