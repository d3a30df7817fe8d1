/*
 * Save handler for the remark screen. After a connection check, it validates the byte lengths of
 * the phone, name and info fields, then the phone number itself, and only then fills the
 * activity's Remark object and sends it to the contact logic. Each failure shows a toast; on
 * success the soft keyboard is hidden.
 */
package com.android.gmacs.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.gmacs.R;
import com.android.gmacs.logic.ContactLogic;
import com.common.gmacs.core.ClientManager;
import com.common.gmacs.parse.contact.Remark;
import com.common.gmacs.utils.ToastUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class GmacsContactRemarkActivity$1 implements View.OnClickListener {
    final GmacsContactRemarkActivity activity;

    GmacsContactRemarkActivity$1(GmacsContactRemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        if (ClientManager.getInstance().getConnectionStatus() == 3) {
            // Limits are in bytes as counted by getBytesLength, not characters: phone 20, name 30,
            // info 100. A name of 31 bytes fails even when the other two fields are empty.
            if (activity.getBytesLength(activity.mEtRemarkPhone) > 20
                    || activity.getBytesLength(activity.mEtRemarkName) > 30
                    || activity.getBytesLength(activity.mEtRemarkInfo) > 100) {
                ToastUtil.showToast(activity.getText(R.string.remark_length_overflow));
                // The early return has to repeat the trace exit call, because the one at the end
                // of the method is skipped.
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            // Created on demand, so a screen opened without an existing remark still has an object
            // to fill.
            if (activity.remark == null) {
                activity.remark = new Remark();
            }

            // The phone is stored before it is validated, so after a rejected number the remark
            // object keeps that value until the next save.
            activity.remark.remark_telephone = activity.mEtRemarkPhone.getText().toString().trim();
            if (activity.isPhoneNumValid(activity.remark.remark_telephone)) {
                // 电话号码有效时，再备注其他字段
                activity.remark.remark_name = activity.mEtRemarkName.getText().toString().trim();
                activity.remark.remark_info = activity.mEtRemarkInfo.getText().toString().trim();
                // The name is passed both as its own argument and inside the Remark object.
                ContactLogic.getInstance().remark(activity.userId, activity.userSource,
                        activity.remark.remark_name, activity.remark);
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(v.getApplicationWindowToken(),
                                0);
            } else {
                ToastUtil.showToast(activity.getText(R.string.remark_phone_wrong));
            }
        } else {
            ToastUtil.showToast(activity.getText(R.string.connection_error_or_kickedoff));
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
