/*
 * Takes the pick from a single-column wheel, shows its text in the work experience field and keeps
 * its id as jobEditModel.workexpId.
 */
package com.midavik.android.b.logic.jobedit;

import com.midavik.android.m.listener.OnSingleWheelWithIdOkClickListener;

class JobEditActivity$22 implements OnSingleWheelWithIdOkClickListener {
    final JobEditActivity activity;

    JobEditActivity$22(JobEditActivity jobEditActivity) {
        this.activity = jobEditActivity;
    }

    @Override
    public void onSingleWheelOkClick(int i, String text, int workexpId) {
        this.activity.jobEdit_workexperience_tv.setText(text);
        // Only the id reaches the model; the label lives only in the view.
        this.activity.jobEditModel.workexpId = workexpId;
    }
}
