/*
 * Asks the InputMethodManager, fetched by the INPUT_METHOD_SERVICE name "input_method", to show
 * the soft keyboard for the captcha field, with no extra flags.
 */
package com.android.gmacs.activity;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class GmacsChatActivity$10 implements Runnable {
    final GmacsChatActivity chatActivity;
    final EditText etCaptcha;

    GmacsChatActivity$10(GmacsChatActivity chatActivity, EditText editText) {
        this.chatActivity = chatActivity;
        this.etCaptcha = editText;
    }

    @Override
    public void run() {
        ((InputMethodManager) this.chatActivity.getSystemService("input_method")).showSoftInput(this.etCaptcha, 0);
    }
}
