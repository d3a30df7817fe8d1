package com.midavik.android.b.message;

import android.view.View;

/**
 * Retry click that repeats the job list query.
 */
class NewChooseCommunicateJobActivity$2 implements View.OnClickListener {
    final NewChooseCommunicateJobActivity this$0;

    NewChooseCommunicateJobActivity$2(NewChooseCommunicateJobActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onClick(View view) {
        this.this$0.checkJobList();
    }
}
