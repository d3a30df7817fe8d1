/*
 * Handles pull-down refresh in the job chooser by reloading the first page of the hire job list.
 * Like the pull-up listener, it picks the show style by the screen that opened the chooser.
 */
package com.midavik.android.b.message;

import com.midavik.android.b.me.JobManagerPresenter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class ChooseHireJobRefreshHandler extends PtrDefaultHandler {
    final ChooseHireJobActivity owner;

    ChooseHireJobRefreshHandler(ChooseHireJobActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {

        switch (owner.activity) {
            case "MessageResumeManagerActivity": {
                // The page is fixed at 1 on refresh, whereas pull-up uses the owner's page
                // counter. Unmatched caller names start no request.
                owner.jobManagerPresenter.getJobManagerHireList(1, 1, JobManagerPresenter.ListviewLoadStyle.LISTVIEW_REFERSH, JobManagerPresenter.ShowStyle.SHOW);
                break;
            }
            case "MainActivity": {
                owner.jobManagerPresenter.getJobManagerHireList(1, 1, JobManagerPresenter.ListviewLoadStyle.LISTVIEW_REFERSH, JobManagerPresenter.ShowStyle.NOSHOW);
                break;
            }
        }

    }
}
