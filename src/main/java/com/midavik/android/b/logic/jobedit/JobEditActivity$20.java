package com.midavik.android.b.logic.jobedit;

import com.midavik.android.m.listener.OnSingleWheelWithIdOkClickListener;

/**
 * Stores the chosen work type id in the model and its label on screen.
 */
class JobEditActivity$20 implements OnSingleWheelWithIdOkClickListener {
    final JobEditActivity this$0;

    JobEditActivity$20(JobEditActivity jobEditActivity) {
        this.this$0 = jobEditActivity;
    }

    @Override
    public void onSingleWheelOkClick(int i, String text, int workTypeId) {
        this.this$0.jobEditModel.workTypeId = workTypeId;
        this.this$0.jobEdit_worktype_tv.setText(text);
    }
}
