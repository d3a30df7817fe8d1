/*
 * Handles the select-all checkbox on PostJobSuccessActivity by enabling the request button and
 * updating every row's selection.
 */
package com.midavik.android.b.job;

import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PostJobSuccessCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final PostJobSuccessActivity activity;

    PostJobSuccessCheckedListener(PostJobSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        // The request button is enabled exactly when this box is checked, even when the row update
        // below is skipped.
        activity.postJob_success_requestBtn.setEnabled(isChecked);
        // When the activity's isCheckItem flag is set, only the button changes. Otherwise
        // notifyAllData sets every row to match the box.
        if (activity.isCheckItem) {
            return;
        }

        if (isChecked) {
            activity.notifyAllData(true);
        } else {
            activity.notifyAllData(false);
        }
    }

}
