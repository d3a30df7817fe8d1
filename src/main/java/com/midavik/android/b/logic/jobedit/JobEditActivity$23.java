/*
 * Takes the pick from a single-column wheel, shows its text in the degree field and keeps its id
 * as jobEditModel.degreeId.
 */
package com.midavik.android.b.logic.jobedit;

import com.midavik.android.m.listener.OnSingleWheelWithIdOkClickListener;

class JobEditActivity$23 implements OnSingleWheelWithIdOkClickListener {
    final JobEditActivity activity;

    JobEditActivity$23(JobEditActivity jobEditActivity) {
        this.activity = jobEditActivity;
    }

    @Override
    public void onSingleWheelOkClick(int i, String text, int degreeId) {
        this.activity.jobEdit_degree_tv.setText(text);
        // The model receives the numeric id, not the displayed text.
        this.activity.jobEditModel.degreeId = degreeId;
    }
}
