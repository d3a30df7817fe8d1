package com.midavik.android.m.me.cv;

import android.view.View;

import com.midavik.android.common.utils.InputMethodManagerUtil;

/**
 * Photo hint focus handler. Gaining focus hides the hint; losing focus only calls the input-method
 * helper.
 */
class CreateResumePersonalInfoActivity$4 implements View.OnFocusChangeListener {
    final CreateResumePersonalInfoActivity this$0;

    CreateResumePersonalInfoActivity$4(CreateResumePersonalInfoActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (this.this$0.create_resume_personal_phonephotohint_tv.getVisibility() == View.VISIBLE) {
                this.this$0.create_resume_personal_phonephotohint_tv.setVisibility(View.GONE);
            }
        } else {
            InputMethodManagerUtil.setVisibileInputMethod(this.this$0);
        }
    }
}
