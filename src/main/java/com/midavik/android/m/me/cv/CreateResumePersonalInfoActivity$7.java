package com.midavik.android.m.me.cv;

import android.widget.RadioGroup;

import com.midavik.android.m.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Gender radio handler. It sets gender to 1 or 2 according to the checked button.
 */
class CreateResumePersonalInfoActivity$7 implements RadioGroup.OnCheckedChangeListener {
    final CreateResumePersonalInfoActivity this$0;

    CreateResumePersonalInfoActivity$7(CreateResumePersonalInfoActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        VdsAgent.onCheckedChanged(this, group, checkedId);
        // Clearing focus here makes the name and phone blur checks run.
        this.this$0.createresume_name_et.clearFocus();
        this.this$0.createresume_phonenumber_et.clearFocus();
        // Any other checkedId leaves gender at its previous value.
        if (checkedId == R.id.create_resume_personal_sexman_radio) {
            this.this$0.gender = 1;
        } else if (checkedId == R.id.create_resume_personal_sexwoman_radio) {
            this.this$0.gender = 2;
        }
    }
}
