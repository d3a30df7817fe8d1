/*
 * Writes the second and third labels picked on a three-level wheel into the location field,
 * separated by one space. The first label and all three indexes are ignored.
 */
package com.midavik.android.m.me.cv;

import com.midavik.android.m.listener.OnThirdWheelWithIdsOkClickListener;

class CreateResumePersonalInfoActivity$12 implements OnThirdWheelWithIdsOkClickListener {
    final CreateResumePersonalInfoActivity activity;

    CreateResumePersonalInfoActivity$12(CreateResumePersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onThirdWheelWithIdOkClick(int num1, String s1, int num2, String s2, int num3, String s3) {
        this.activity.createresume_location_tv.setText(String.format("%s", new Object[]{s2 + " " + s3}));
    }
}
