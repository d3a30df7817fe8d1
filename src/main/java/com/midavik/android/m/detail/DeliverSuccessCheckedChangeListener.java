/*
 * Keeps the activity's checksList in step with one checkbox, whose index is dataNumber, and
 * refreshes the one-key and select-all state after each change.
 */
package com.midavik.android.m.detail;

import android.widget.CompoundButton;

import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DeliverSuccessCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final DeliverSuccessActivity activity;
    final int dataNumber;

    DeliverSuccessCheckedChangeListener(DeliverSuccessActivity activity, int dataNumber) {
        this.activity = activity;
        this.dataNumber = dataNumber;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);

        if (isChecked) {
            // Indexes are stored as strings, so 4 becomes "4"; the contains check keeps duplicates
            // out.
            if (!activity.checksList.contains("" + dataNumber)) {
                activity.checksList.add("" + dataNumber);
            }
        } else {
            // Logging runs only on uncheck; an iscreate outside 0 to 2 logs nothing.
            switch (activity.iscreate) {
                case 0:
                    LegoUtil.writeClientLog("respubedapply", "postselect");
                    break;
                case 1:
                    LegoUtil.writeClientLog("respubednormal", "postselect");
                    break;
                case 2:
                    LegoUtil.writeClientLog("applysucc", "select");
                    break;
            }
            if (activity.checksList.contains("" + dataNumber)) {
                // A String argument selects remove(Object), so this deletes the entry "4", not
                // position 4.
                activity.checksList.remove("" + dataNumber);
            }
        }
        activity.isOneKeyBtn();
        activity.isAllCheckBox();

    }
}
