/*
 * Text watcher for LoginEditText that shows the delete button while the field has text. When the
 * field is empty it makes the button INVISIBLE, which keeps its space.
 */
package com.midavik.android.b.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class LoginEditTextWatcher implements TextWatcher {
    final LoginEditText loginEditText;

    LoginEditTextWatcher(LoginEditText loginEditText) {
        this.loginEditText = loginEditText;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // This checks the text before the change, so the button reflects the previous content.
        // Typing the first character into an empty field keeps the button INVISIBLE; it becomes
        // VISIBLE only on the next edit.
        if (TextUtils.isEmpty(charSequence)) {
            loginEditText.inputBtn.setVisibility(View.INVISIBLE);
        } else {
            loginEditText.inputBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
