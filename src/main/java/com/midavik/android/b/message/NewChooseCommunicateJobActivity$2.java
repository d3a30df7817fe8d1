package com.midavik.android.b.message;

import android.view.View;

/**
 * Click handler that asks the owning activity to query the job list again, with no logging or
 * repeat-click guard.
 */
class NewChooseCommunicateJobActivity$2 implements View.OnClickListener {
    final NewChooseCommunicateJobActivity activity;

    NewChooseCommunicateJobActivity$2(NewChooseCommunicateJobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.checkJobList();
    }
}
