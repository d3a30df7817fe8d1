/*
 * Pull-up handler that calls the activity's loading method and then requests the page number held
 * in the activity's page field with the pull-up load style.
 */
package com.midavik.android.b.message;

import com.midavik.android.b.me.JobManagerPresenter;
import com.midavik.android.m.util.widget.MidaVikListView;

class ChooseCommunicateJobActivity$4 implements MidaVikListView.OnUpLoadListener {
    final ChooseCommunicateJobActivity activity;

    ChooseCommunicateJobActivity$4(ChooseCommunicateJobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpLoad() {
        activity.loading();
        activity.jobManagerPresenter.getJobManagerHireList(1, activity.page, JobManagerPresenter.ListviewLoadStyle.LISTVIEW_PULLUP, JobManagerPresenter.ShowStyle.NOSHOW);
    }
}
