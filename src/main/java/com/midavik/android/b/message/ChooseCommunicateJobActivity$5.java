/*
 * Pull-to-refresh handler that reloads the job list with the same arguments as the retry click but
 * the refresh load style, without calling the activity's loading method first.
 */
package com.midavik.android.b.message;

import com.midavik.android.b.me.JobManagerPresenter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class ChooseCommunicateJobActivity$5 extends PtrDefaultHandler {
    final ChooseCommunicateJobActivity activity;

    ChooseCommunicateJobActivity$5(ChooseCommunicateJobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.jobManagerPresenter.getJobManagerHireList(1, 1, JobManagerPresenter.ListviewLoadStyle.LISTVIEW_REFERSH, JobManagerPresenter.ShowStyle.NOSHOW);
    }
}
