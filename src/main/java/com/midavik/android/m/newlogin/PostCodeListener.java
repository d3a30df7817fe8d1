/*
 * Passes the confirmed text, with the activity's new phone number and verification code, to
 * postCodeToNet.
 */
package com.midavik.android.m.newlogin;

import com.midavik.android.m.listener.OnTextConfirmListener;

class PostCodeListener implements OnTextConfirmListener {

    private final ChangePhoneNumberActivity activity;

    PostCodeListener(ChangePhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextConfirm(String input) {
        activity.postCodeToNet(activity.newPhone, activity.verificationCode, input);
    }
}
