/*
 * Checkbox listener that maps the check state to noPractice: checked sets "0" and hides
 * toHidden_ll, unchecked sets "1" and shows it.
 */
package com.midavik.android.m.me.cv;

import android.view.View;
import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CreateResumeNoPracticeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CreateResumeForJobInfoActivity activity;

    CreateResumeNoPracticeCheckListener(CreateResumeForJobInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        if (isChecked) {
            activity.toHidden_ll.setVisibility(View.GONE);
            activity.noPractice = "0";// 有实习经验
        } else {// 创建没有实习经验简历
            activity.toHidden_ll.setVisibility(View.VISIBLE);
            // CreateResumeJobInfoCallback tests for "1" to decide whether the typed job name is
            // passed on.
            activity.noPractice = "1";
        }
    }
}
