/*
 * Text watcher that calls the activity's setMsgClick with true when the trimmed text is longer
 * than 10 characters and false otherwise. It does nothing while isMsgCodeTimer is set.
 */
package com.midavik.android.m.newlogin;

import android.text.Editable;
import android.text.TextWatcher;

class LoginTextWatcher implements TextWatcher {

    final NewLoginActivity activity;

    LoginTextWatcher(NewLoginActivity activity) {
        this.activity = activity;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //不需要操作
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // While the flag is set, edits leave the click state as it is.
        if(!activity.isMsgCodeTimer) {
            String phone = s.toString().trim();
            // An 11-character number enables it, while 10 or fewer characters, after trimming,
            // disable it.
            if (phone.length() > 10) {
                activity.setMsgClick(true);
            } else {
                activity.setMsgClick(false);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        //不需要操作
    }
}
