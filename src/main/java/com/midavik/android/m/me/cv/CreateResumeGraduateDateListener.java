/*
 * Graduation-date wheel listener that joins the first and second wheel labels with no separator
 * and shows the result.
 */
package com.midavik.android.m.me.cv;

import com.midavik.android.m.listener.OnDoubleWheelOkClickListener;

class CreateResumeGraduateDateListener implements OnDoubleWheelOkClickListener {
    final CreateResumeForJobInfoActivity activity;

    CreateResumeGraduateDateListener(CreateResumeForJobInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDoubleWheelOkClick(int position, String item, int secondPosition, String secondItem) {
        // The "%s" format returns the joined string unchanged.
        activity.graduate_day_TV.setText(String.format("%s", item + secondItem));
    }
}
