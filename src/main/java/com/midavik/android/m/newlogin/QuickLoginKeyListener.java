/*
 * Key listener that starts the activity's quickLogin when Enter is pressed down, then hides the
 * soft keyboard if the input method is active. It returns true only in that case, so other keys
 * keep their default handling.
 */
package com.midavik.android.m.newlogin;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class QuickLoginKeyListener implements  View.OnKeyListener {


    final NewLoginActivity activity;

    QuickLoginKeyListener(NewLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        // Matching on ACTION_DOWN alone means one Enter press triggers one quick login, not two.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.quickLogin();
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive())
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            handled = true;
        }
        return handled;
    }
}
