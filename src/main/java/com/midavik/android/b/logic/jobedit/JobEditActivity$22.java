package com.midavik.android.b.logic.jobedit;

import com.midavik.android.m.listener.OnSingleWheelWithIdOkClickListener;

/**
 * Stores the chosen work experience label on screen and its id in the model.
 */
class JobEditActivity$22 implements OnSingleWheelWithIdOkClickListener {
    final JobEditActivity this$0;

    JobEditActivity$22(JobEditActivity jobEditActivity) {
        this.this$0 = jobEditActivity;
    }

    @Override
    public void onSingleWheelOkClick(int i, String text, int workexpId) {
        this.this$0.jobEdit_workexperience_tv.setText(text);
        this.this$0.jobEditModel.workexpId = workexpId;
    }
}
