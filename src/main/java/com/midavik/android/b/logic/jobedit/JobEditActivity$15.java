/*
 * Tracks a checkbox in the activity's isShowUserRead flag and marks the form as edited. Unlike the
 * sibling toggles it writes no log and no PBI point, and it sets a field on the activity rather
 * than on jobEditModel.
 */
package com.midavik.android.b.logic.jobedit;

import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class JobEditActivity$15 implements CompoundButton.OnCheckedChangeListener {
    final JobEditActivity activity;

    JobEditActivity$15(JobEditActivity jobEditActivity) {
        this.activity = jobEditActivity;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, compoundButton, isChecked);
        this.activity.hasEdit = true;
        // The boolean is stored as it comes, with no 1/0 conversion.
        this.activity.isShowUserRead = isChecked;
    }
}
