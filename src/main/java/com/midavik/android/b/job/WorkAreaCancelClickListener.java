/*
 * Click handler that calls finish() on the held activity and puts nothing into any intent.
 */
package com.midavik.android.b.job;

import android.view.View;

/**
 * Closes {@link WorkAreaActivity} without a result.
 */
class WorkAreaCancelClickListener implements View.OnClickListener {

    final WorkAreaActivity activity;

    WorkAreaCancelClickListener(WorkAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
