/*
 * Editor action listener that treats the keyboard's Done, Next and Go actions as a login request.
 * It hides the soft keyboard first, then calls the activity's login and reports the action as
 * handled; any other action id falls through to default handling.
 */
package com.midavik.android.m.newlogin;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {

    final NewLoginActivity activity;

    LoginEditorActionListener(NewLoginActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Next is included, so pressing Next in this field logs in, and returning true consumes
        // the action instead of moving focus on.
        if (actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_NEXT
                || actionId == EditorInfo.IME_ACTION_GO) {
            InputMethodManager imm = (InputMethodManager) v.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive())
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            activity.login();
            handled = true;
        }
        return handled;
    }
}
