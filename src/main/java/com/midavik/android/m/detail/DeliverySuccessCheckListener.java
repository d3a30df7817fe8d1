/*
 * Keeps activity.checksList in step with one checkbox. Checking adds the row index as a string and
 * unchecking removes it. Either way updateButtonState runs afterwards, so the button reflects the
 * current selection.
 */
package com.midavik.android.m.detail;

import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DeliverySuccessCheckListener implements CompoundButton.OnCheckedChangeListener {

    final DeliverySuccessActivity activity;
    /**
     * Row position, stored in checksList as its decimal text; for example 4 is stored as "4".
     */
    final int dataNumber;

    DeliverySuccessCheckListener(DeliverySuccessActivity activity, int dataNumber) {
        this.activity = activity;
        this.dataNumber = dataNumber;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        if (isChecked) {
            // The contains check keeps each index in the list at most once, even if the event
            // fires twice.
            if (!activity.checksList.contains(dataNumber + ""))
                activity.checksList.add(dataNumber + "");
        } else {
            if (activity.checksList.contains(dataNumber + ""))
                activity.checksList.remove(dataNumber + "");
        }
        activity.updateButtonState();
    }
}
