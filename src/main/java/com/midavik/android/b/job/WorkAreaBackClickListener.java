/*
 * Click handler that hands the back press to the activity's checkBack.
 */
package com.midavik.android.b.job;

import android.view.View;

/**
 * Back button of {@link WorkAreaActivity}.
 */
class WorkAreaBackClickListener implements View.OnClickListener {

    final WorkAreaActivity activity;

    WorkAreaBackClickListener(WorkAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.checkBack();
    }
}
