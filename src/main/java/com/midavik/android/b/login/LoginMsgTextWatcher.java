/*
 * Text watcher on LoginActivity that enables or disables the message-code button as the input text
 * changes. While the code timer runs, it leaves the button alone.
 */
package com.midavik.android.b.login;

import android.text.Editable;
import android.text.TextWatcher;

class LoginMsgTextWatcher implements TextWatcher {

    final LoginActivity activity;

    LoginMsgTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (!activity.isMsgCodeTimer) {
            // More than 10 characters after trimming enables the button. For example, an 11-digit
            // number enables it, and 10 characters disable it.
            if (charSequence.toString().trim().length() > 10) {
                activity.setMsgClick(true);
            } else {
                activity.setMsgClick(false);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
