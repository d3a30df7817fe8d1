package com.midavik.android.b.logic.jobedit;

import com.midavik.android.m.listener.OnSingleWheelWithIdOkClickListener;

/**
 * Stores the chosen degree label on screen and its id in the model.
 */
class JobEditActivity$23 implements OnSingleWheelWithIdOkClickListener {
    final JobEditActivity this$0;

    JobEditActivity$23(JobEditActivity jobEditActivity) {
        this.this$0 = jobEditActivity;
    }

    @Override
    public void onSingleWheelOkClick(int i, String text, int degreeId) {
        this.this$0.jobEdit_degree_tv.setText(text);
        this.this$0.jobEditModel.degreeId = degreeId;
    }
}
