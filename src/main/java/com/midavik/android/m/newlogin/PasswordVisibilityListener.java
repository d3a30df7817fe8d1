/*
 * Checked-change listener that switches the activity's password field between masked and plain
 * text and records a PBI login point on each change.
 */
package com.midavik.android.m.newlogin;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    final NewLoginActivity activity;

    PasswordVisibilityListener(NewLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The analytics call runs first, before the field or the PBI point is updated.
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        // Checked means masked: PasswordTransformationMethod hides the characters, while
        // HideReturnsTransformationMethod shows them as typed.
        if (isChecked) {
            //隐藏
            activity.login_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            //显示
            activity.login_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Recorded on every toggle, in both directions, with the same B_LOGIN_02 value.
        PBIManager.updatePoint(new PBIPointer(PBIConstant.B_LOGIN).putPBI(PBIConstant.B_LOGIN_02));
    }

}
