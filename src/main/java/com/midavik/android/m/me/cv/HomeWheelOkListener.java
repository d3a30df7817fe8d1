/*
 * Writes the second and third wheel labels, joined by a space, into the home field when the
 * three-wheel picker is confirmed.
 */
package com.midavik.android.m.me.cv;

import com.midavik.android.m.listener.OnThirdWheelWithIdsOkClickListener;

class HomeWheelOkListener implements OnThirdWheelWithIdsOkClickListener {
    private final MineResumeBaseEditActivity activity;

    HomeWheelOkListener(MineResumeBaseEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onThirdWheelWithIdOkClick(int id1, String item1, int id2, String item2, int id3, String item3) {
        // item1 and all three ids are ignored; for example, items "A", "B" and "C" show "B C".
        activity.mine_resume_base_edit_home_choice.setText(String.format("%s", item2 + " " + item3));
    }
}
