/*
 * Puts the item confirmed on a single wheel picker into the owning screen's company text view,
 * ignoring the selected index and the custom id.
 */
package com.midavik.android.m.me.cv;

import com.midavik.android.m.listener.OnSingleWheelWithIdOkClickListener;

class CompanyWheelListener implements OnSingleWheelWithIdOkClickListener {
    final MineResumeWorkExperienceActivity owner;

    CompanyWheelListener(MineResumeWorkExperienceActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSingleWheelOkClick(int selectedIndex, String item, int customId) {
        owner.mine_resume_company_TV.setText(item);
    }
}
