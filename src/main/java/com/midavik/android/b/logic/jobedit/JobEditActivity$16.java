package com.midavik.android.b.logic.jobedit;

/**
 * Mirrors email layout visibility changes onto the activity's own labels.
 */
class JobEditActivity$16 implements JobEditEmailLayout.VisiblityListener {
    final JobEditActivity this$0;

    JobEditActivity$16(JobEditActivity jobEditActivity) {
        this.this$0 = jobEditActivity;
    }

    @Override
    public void emailVisiblity(int visibility) {
        this.this$0.jobEdit_emailed_tv.setVisibility(visibility);
    }

    @Override
    public void emailHintGone() {
        // 8 is View.GONE, so the hint gives up its space.
        this.this$0.jobEdit_emailhint_tv.setVisibility(8);
    }
}
