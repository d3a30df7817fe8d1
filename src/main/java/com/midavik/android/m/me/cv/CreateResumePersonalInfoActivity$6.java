/*
 * Focus listener that validates the mail field when it loses focus, using one tip view for two
 * different messages. Gaining focus simply hides the tip.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.midavik.android.common.utils.CheckUtil;
import com.midavik.android.common.utils.StrUtil;

class CreateResumePersonalInfoActivity$6 implements View.OnFocusChangeListener {
    final CreateResumePersonalInfoActivity activity;

    CreateResumePersonalInfoActivity$6(CreateResumePersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.activity.create_resume_personal_mailtip_tv.setVisibility(View.GONE);
            return;
        }
        // Unlike the name and phone checks, the text is not trimmed here, so both checks below
        // receive it exactly as typed.
        String mail = this.activity.createresume_mail_et.getText().toString();
        // Empty input sets the empty-field message, a failed format check sets the format message,
        // and a valid address hides the tip. The text is set each time because both errors share
        // the view.
        if (StrUtil.isEmpty(mail)) {
            this.activity.create_resume_personal_mailtip_tv.setVisibility(View.VISIBLE);
            this.activity.create_resume_personal_mailtip_tv.setText("不能为空");
        } else if (CheckUtil.checkEmail(mail)) {
            this.activity.create_resume_personal_mailtip_tv.setVisibility(View.GONE);
        } else {
            this.activity.create_resume_personal_mailtip_tv.setVisibility(View.VISIBLE);
            this.activity.create_resume_personal_mailtip_tv.setText("格式错误");
        }
    }
}
