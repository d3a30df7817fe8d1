/*
 * Takes the pick from a single-column wheel, keeps its id as jobEditModel.workTypeId and shows its
 * label in the work type field.
 */
package com.midavik.android.b.logic.jobedit;

import com.midavik.android.m.listener.OnSingleWheelWithIdOkClickListener;

class JobEditActivity$20 implements OnSingleWheelWithIdOkClickListener {
    final JobEditActivity activity;

    JobEditActivity$20(JobEditActivity jobEditActivity) {
        this.activity = jobEditActivity;
    }

    @Override
    public void onSingleWheelOkClick(int i, String text, int workTypeId) {
        // The id goes to the model and the text only to the view, so the model never holds the
        // label.
        this.activity.jobEditModel.workTypeId = workTypeId;
        this.activity.jobEdit_worktype_tv.setText(text);
    }
}
