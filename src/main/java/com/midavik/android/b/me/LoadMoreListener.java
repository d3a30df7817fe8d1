/*
 * Loads the next page when the list is pulled up at its end. It first puts the activity into its
 * loading state, then asks the presenter for the activity's current page in pull-up mode with
 * NOSHOW. Status 1 uses the hire-list request, and every other status uses the general list
 * request.
 */
package com.midavik.android.b.me;

import com.midavik.android.m.util.widget.MidaVikListView;

class LoadMoreListener implements MidaVikListView.OnUpLoadListener {
    final JobManageActivity activity;

    LoadMoreListener(JobManageActivity activity) {
        this.activity = activity;
    }

   @Override 
    public void onUpLoad() {
        this.activity.loading();
        switch(this.activity.status) {
            case 1:
                // page is passed as it stands; nothing in this method advances it.
                this.activity.jobManagePresenter.getJobManagerHireList(this.activity.status, this.activity.page, JobManagerPresenter.ListviewLoadStyle.LISTVIEW_PULLUP, JobManagerPresenter.ShowStyle.NOSHOW);
                break;
            default:
                this.activity.jobManagePresenter.getJobManagerList(this.activity.status, this.activity.page, JobManagerPresenter.ListviewLoadStyle.LISTVIEW_PULLUP, JobManagerPresenter.ShowStyle.NOSHOW);
        }

    }
}
