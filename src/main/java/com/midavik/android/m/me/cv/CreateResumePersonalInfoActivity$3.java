/*
 * Focus listener for the phone-number field. Gaining focus hides its error hint. Losing focus
 * calls the input-method helper and then re-checks the trimmed number, showing the hint only when
 * the telephone check rejects it.
 */
package com.midavik.android.m.me.cv;

import android.view.View;

import com.midavik.android.common.utils.CheckUtil;
import com.midavik.android.common.utils.InputMethodManagerUtil;

class CreateResumePersonalInfoActivity$3 implements View.OnFocusChangeListener {
    final CreateResumePersonalInfoActivity activity;

    CreateResumePersonalInfoActivity$3(CreateResumePersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (this.activity.createresume_phonenumberhint_tv.getVisibility() == View.VISIBLE) {
                this.activity.createresume_phonenumberhint_tv.setVisibility(View.GONE);
            }
        } else {
            InputMethodManagerUtil.setVisibileInputMethod(this.activity);
            // Leading and trailing spaces are trimmed before the check, so surrounding spaces
            // alone never make the hint appear.
            if (CheckUtil.checkTelephone(this.activity.createresume_phonenumber_et.getText().toString().trim())) {
                this.activity.createresume_phonenumberhint_tv.setVisibility(View.GONE);
            } else {
                this.activity.createresume_phonenumberhint_tv.setVisibility(View.VISIBLE);
            }
        }
    }
}
