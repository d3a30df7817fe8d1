/*
 * Validates the new email field on every edit, keeping the activity's is_ok_email flag and the
 * enabled state of its confirm button in step.
 */
package com.midavik.android.m.newlogin;

import android.text.Editable;
import android.text.TextWatcher;

import com.midavik.android.common.utils.CheckUtil;

class EmailTextWatcher implements TextWatcher {

    private final ChangeEmailActivity activity;

    EmailTextWatcher(ChangeEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The whole current text is checked each time, so deleting one character can turn a valid
        // address invalid and disable the button again.
        activity.is_ok_email = CheckUtil.checkEmail(s.toString());
        if (activity.is_ok_email) {
            activity.change_email_ok_bt.setEnabled(true);
        } else {
            activity.change_email_ok_bt.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
