/*
 * Receives the result of a login attempt and turns it into a message on the activity's handler,
 * closing the progress dialog before any message is sent.
 */
package com.midavik.android.m.me.cv;

import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;

class CreateResumePersonalInfoActivity$10 implements UserInstance.OnLoginListener {
    final CreateResumePersonalInfoActivity activity;

    CreateResumePersonalInfoActivity$10(CreateResumePersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess(int code) {
        DialogUtil.closeProgress();
        // Code 400 maps to message 2, -1 maps to message 0, and any other code maps to message 3,
        // so a code of 200 ends in message 3. The activity's handler decides what each message
        // does.
        switch (code) {
            case 400:
                this.activity.handler.sendEmptyMessage(2);
                return;
            case -1:
                this.activity.handler.sendEmptyMessage(0);
                return;
            default:
                this.activity.handler.sendEmptyMessage(3);
                return;
        }
    }

    @Override
    public void onLoginFailure(String text) {
        // A failed login shows the given text as a toast and sends no handler message.
        ToastUtil.showShortToast(text);
        DialogUtil.closeProgress();
    }
}
