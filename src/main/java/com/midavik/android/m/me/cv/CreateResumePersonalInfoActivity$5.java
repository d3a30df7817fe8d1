/*
 * Focus listener for the name field. Focus hides the name hint, and on losing focus the
 * input-method helper runs and the trimmed name is checked for length.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.midavik.android.common.utils.InputMethodManagerUtil;

class CreateResumePersonalInfoActivity$5 implements View.OnFocusChangeListener {
    final CreateResumePersonalInfoActivity activity;

    CreateResumePersonalInfoActivity$5(CreateResumePersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (this.activity.createresume_namehint_tv.getVisibility() == View.VISIBLE) {
                this.activity.createresume_namehint_tv.setVisibility(View.GONE);
            }
        } else {
            InputMethodManagerUtil.setVisibileInputMethod(this.activity);
            // A trimmed name shorter than two characters shows the hint, so an empty name or " A "
            // fails while "Al" passes.
            if (this.activity.createresume_name_et.getText().toString().trim().length() < 2) {
                this.activity.createresume_namehint_tv.setVisibility(View.VISIBLE);
            } else {
                this.activity.createresume_namehint_tv.setVisibility(View.GONE);
            }
        }
    }
}
