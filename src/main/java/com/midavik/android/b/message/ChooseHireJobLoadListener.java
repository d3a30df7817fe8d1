/*
 * Handles pull-up loading in the job chooser by requesting the owner's current page of hire jobs.
 * The show style is chosen by the name of the screen that opened the chooser.
 */
package com.midavik.android.b.message;

import com.midavik.android.b.me.JobManagerPresenter;
import com.midavik.android.m.util.widget.MidaVikListView;

class ChooseHireJobLoadListener implements MidaVikListView.OnUpLoadListener {
    final ChooseHireJobActivity owner;

    ChooseHireJobLoadListener(ChooseHireJobActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onUpLoad() {
        // Only the two known caller names start a request; any other name makes the pull-up do
        // nothing. owner.activity must be non-null, as a string switch on null throws.
        switch (owner.activity) {
            case "MessageResumeManagerActivity": {
                owner.jobManagerPresenter.getJobManagerHireList(1, owner.page, JobManagerPresenter.ListviewLoadStyle.LISTVIEW_PULLUP, JobManagerPresenter.ShowStyle.SHOW);
                break;
            }
            case "MainActivity": {
                owner.jobManagerPresenter.getJobManagerHireList(1, owner.page, JobManagerPresenter.ListviewLoadStyle.LISTVIEW_PULLUP, JobManagerPresenter.ShowStyle.NOSHOW);

                break;
            }
        }

    }
}
