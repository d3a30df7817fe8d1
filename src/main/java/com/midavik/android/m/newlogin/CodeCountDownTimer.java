/*
 * Counts down on the resend-code button of ChangePhoneNumberActivity, showing seconds left and
 * re-enabling the button when time runs out.
 */
package com.midavik.android.m.newlogin;

import android.os.CountDownTimer;

class CodeCountDownTimer extends CountDownTimer {

    /**
     * The starting value of 60 is replaced on the first tick.
     */
    private int left = 60;
    private final ChangePhoneNumberActivity activity;

    CodeCountDownTimer(ChangePhoneNumberActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 59,500 ms left shows as "59s".
        left = (int) (millisUntilFinished / 1000);
        activity.registerFirstCodeSend.setText(String.format(
                "%s", left + "s"));
    }

    @Override
    public void onFinish() {
        // Re-enabling the button lets the user request a new code.
        activity.registerFirstCodeSend.setEnabled(true);
        activity.registerFirstCodeSend.setText("重新获取");
    }
}
