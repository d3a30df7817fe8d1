/*
 * Handles pull-to-refresh by reloading page 1 for the activity's current status in refresh mode.
 * Status 1 uses the hire-list request and every other status uses the general list request. Unlike
 * the load-more path, it always asks for page 1 rather than the activity's page, and it does not
 * call loading.
 */
package com.midavik.android.b.me;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class RefreshHandler extends PtrDefaultHandler {
    final JobManageActivity activity;

    RefreshHandler(JobManageActivity activity) {
        this.activity = activity;
    }

   @Override 
    public void onRefreshBegin(PtrFrameLayout layout) {
            switch(this.activity.status) {
                case 1:
                    // Page 1 is fixed here, so a refresh always starts the list over, whatever
                    // page has been loaded so far.
                    this.activity.jobManagePresenter.getJobManagerHireList(this.activity.status, 1, JobManagerPresenter.ListviewLoadStyle.LISTVIEW_REFERSH, JobManagerPresenter.ShowStyle.NOSHOW);
                    break;
                default:
                    this.activity.jobManagePresenter.getJobManagerList(this.activity.status, 1, JobManagerPresenter.ListviewLoadStyle.LISTVIEW_REFERSH, JobManagerPresenter.ShowStyle.NOSHOW);
            }

    }
}
