/*
 * Radio group listener that stores the chosen gender on the activity as 1 for the man button and 2
 * for the woman button, after clearing focus from the name and phone fields.
 */
package com.midavik.android.m.me.cv;

import android.widget.RadioGroup;

import com.midavik.android.m.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CreateResumePersonalInfoActivity$7 implements RadioGroup.OnCheckedChangeListener {
    final CreateResumePersonalInfoActivity activity;

    CreateResumePersonalInfoActivity$7(CreateResumePersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        VdsAgent.onCheckedChanged(this, group, checkedId);
        // Clearing focus fires those fields' focus listeners, so their hints are checked when the
        // user moves on to the gender choice.
        this.activity.createresume_name_et.clearFocus();
        this.activity.createresume_phonenumber_et.clearFocus();
        if (checkedId == R.id.create_resume_personal_sexman_radio) {
            this.activity.gender = 1;
        } else if (checkedId == R.id.create_resume_personal_sexwoman_radio) {
            // Any other checked id, including -1 when the group is cleared, leaves gender
            // unchanged.
            this.activity.gender = 2;
        }
    }
}
