/*
 * Stores all three labels from the three-wheel picker in activity.names and shows the last two,
 * separated by a space, in the house field.
 */
package com.midavik.android.m.me.cv;

import com.midavik.android.m.listener.OnThirdWheelWithIdsOkClickListener;

class HouseWheelOkListener implements OnThirdWheelWithIdsOkClickListener {
    private final MineResumeBaseEditActivity activity;

    HouseWheelOkListener(MineResumeBaseEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onThirdWheelWithIdOkClick(int id1, String item1, int id2, String item2, int id3, String item3) {
        // All three labels are kept in names, including item1, which the visible text leaves out.
        activity.names = new String[]{item1, item2, item3};
        // The text is read back from names rather than from the parameters, so it shows entries 1
        // and 2.
        activity.mine_resume_base_edit_house_choice.setText(String.format("%s", activity.names[1] + " " + activity.names[2]));
    }
}
