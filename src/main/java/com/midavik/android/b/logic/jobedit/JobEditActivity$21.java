/*
 * Takes a min and max pick from a two-column wheel and scales both by 1000. It stores them as
 * strings in the model and shows them as a range in the salary field.
 */
package com.midavik.android.b.logic.jobedit;

import com.midavik.android.m.listener.OnDoubleWheelOkClickListener;

class JobEditActivity$21 implements OnDoubleWheelOkClickListener {
    final JobEditActivity activity;

    JobEditActivity$21(JobEditActivity jobEditActivity) {
        this.activity = jobEditActivity;
    }

    @Override
    public void onDoubleWheelOkClick(int i, String minValue, int j, String maxValue) {
        // Each value is parsed as an int and multiplied, so picks "5" and "8" store "5000" and
        // "8000" and show "5000-8000"; a non-numeric pick throws NumberFormatException.
        this.activity.jobEditModel.minSalary = (Integer.parseInt(minValue) * 1000) + "";
        this.activity.jobEditModel.maxSalary = (Integer.parseInt(maxValue) * 1000) + "";
        this.activity.jobEdit_salary_tv.setText(Integer.parseInt(minValue) * 1000 + "-" + Integer.parseInt(maxValue) * 1000);
    }
}
