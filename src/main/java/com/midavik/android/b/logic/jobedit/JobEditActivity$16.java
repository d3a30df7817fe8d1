/*
 * Lets the email layout drive two activity views: the emailed label follows whatever visibility it
 * reports, and the hint can only be removed.
 */
package com.midavik.android.b.logic.jobedit;

import android.view.View;

class JobEditActivity$16 implements JobEditEmailLayout.VisiblityListener {
    final JobEditActivity activity;

    JobEditActivity$16(JobEditActivity jobEditActivity) {
        this.activity = jobEditActivity;
    }

    @Override
    public void emailVisiblity(int visibility) {
        // The value is passed straight through, so it should be one of View's VISIBLE, INVISIBLE
        // or GONE constants.
        this.activity.jobEdit_emailed_tv.setVisibility(visibility);
    }

    @Override
    public void emailHintGone() {
        // The hint gives up its space.
        this.activity.jobEdit_emailhint_tv.setVisibility(View.GONE);
    }
}
