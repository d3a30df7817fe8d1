/*
 * Key listener that treats Enter as submit. It passes the trimmed quick-login mobile and password
 * texts to the presenter's companyQuick, hides the soft keyboard, and reports the key as consumed.
 */
package com.midavik.android.b.login;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class LoginQuickKeyListener implements View.OnKeyListener {

    final LoginActivity activity;

    LoginQuickKeyListener(LoginActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        boolean isConsumed = false;

        // Only ACTION_DOWN is handled, so one Enter press submits once. The matching ACTION_UP
        // falls through and returns false.
        if (i == KeyEvent.KEYCODE_ENTER && keyEvent.ACTION_DOWN == keyEvent.getAction()) {
            isConsumed = true;
            activity.loginPersenter.companyQuick(activity.login_quickmobile_ed.getText().toString().trim(),
                    activity.login_quickpassword_ed.getText().toString().trim());
            //隐藏键盘
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden only while the input method is active, using the view's
            // application window token with no flags.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            }
        }
        return isConsumed;
    }
}
