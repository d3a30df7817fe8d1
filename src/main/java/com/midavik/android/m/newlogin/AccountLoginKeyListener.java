/*
 * Key listener for the account login form: when Enter is pressed down, it calls the activity's
 * accountLogin and then hides the soft keyboard if the input method is active. It returns true
 * only in that case, so other keys keep their default handling.
 */
package com.midavik.android.m.newlogin;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class AccountLoginKeyListener implements  View.OnKeyListener {

    final NewLoginActivity activity;

    AccountLoginKeyListener(NewLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only ACTION_DOWN is acted on, so one Enter press starts one login rather than one on key
        // down and another on key up.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.accountLogin();
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive())
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            handled = true;
        }
        return handled;
    }
}
