/*
 * Focus listener that hides the photo hint when its field gains focus. On losing focus it only
 * calls the input-method helper and, unlike the name and phone listeners, never shows the hint
 * again.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.midavik.android.common.utils.InputMethodManagerUtil;

class CreateResumePersonalInfoActivity$4 implements View.OnFocusChangeListener {
    final CreateResumePersonalInfoActivity activity;

    CreateResumePersonalInfoActivity$4(CreateResumePersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (this.activity.create_resume_personal_phonephotohint_tv.getVisibility() == View.VISIBLE) {
                this.activity.create_resume_personal_phonephotohint_tv.setVisibility(View.GONE);
            }
        } else {
            InputMethodManagerUtil.setVisibileInputMethod(this.activity);
        }
    }
}
