/*
 * A countdown that shows the seconds left on the message code button at each tick. When it ends,
 * it re-enables the button and sets a fixed label.
 */
package com.midavik.android.b.logic.jobedit;

import android.os.CountDownTimer;

class JobEditActivity$27 extends CountDownTimer {
    final JobEditActivity activity;
    /**
     * Starts at 60 but is overwritten on the first tick, and it is used only to build the label.
     */
    private int left = 60;

    JobEditActivity$27(JobEditActivity jobEditActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = jobEditActivity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59,400 ms left shows "59s".
        this.left = (int) (millisUntilFinished / 1000);
        this.activity.jobEdit_msgcode_btn.setText(this.left + "s");
    }

    @Override
    public void onFinish() {
        // Only onFinish touches the enabled state, and the timer never disables the button itself.
        this.activity.jobEdit_msgcode_btn.setEnabled(true);
        this.activity.jobEdit_msgcode_btn.setText("重新获取");
    }
}
