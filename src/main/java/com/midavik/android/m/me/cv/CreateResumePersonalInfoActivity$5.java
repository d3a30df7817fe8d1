package com.midavik.android.m.me.cv;

import android.view.View;

import com.midavik.android.common.utils.InputMethodManagerUtil;

/**
 * Name field focus handler. When focus leaves, the trimmed name must be at least 2 characters.
 */
class CreateResumePersonalInfoActivity$5 implements View.OnFocusChangeListener {
    final CreateResumePersonalInfoActivity this$0;

    CreateResumePersonalInfoActivity$5(CreateResumePersonalInfoActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (this.this$0.createresume_namehint_tv.getVisibility() == View.VISIBLE) {
                this.this$0.createresume_namehint_tv.setVisibility(View.GONE);
            }
        } else {
            InputMethodManagerUtil.setVisibileInputMethod(this.this$0);
            // For example, " A " trims to "A", which has length 1, so the hint is shown.
            if (this.this$0.createresume_name_et.getText().toString().trim().length() < 2) {
                this.this$0.createresume_namehint_tv.setVisibility(View.VISIBLE);
            } else {
                this.this$0.createresume_namehint_tv.setVisibility(View.GONE);
            }
        }
    }
}
