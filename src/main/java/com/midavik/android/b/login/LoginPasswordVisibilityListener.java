/*
 * Check-change handler that switches login_password between masked and plain display. On every
 * toggle it also records a B_LOGIN_02 point under B_LOGIN with PBIManager.
 */
package com.midavik.android.b.login;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class LoginPasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    final LoginActivity activity;

    LoginPasswordVisibilityListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        VdsAgent.onCheckedChanged(this, compoundButton, b);
        // Checked means masked. true applies PasswordTransformationMethod, and false applies
        // HideReturnsTransformationMethod, which shows the characters.
        if (b) {
            activity.login_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            activity.login_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }

        // The point is recorded for both states, not only when the password is revealed.
        PBIPointer pbilogin = new PBIPointer(PBIConstant.B_LOGIN).putPBI(PBIConstant.B_LOGIN_02);
        PBIManager.updatePoint(pbilogin);
    }
}
