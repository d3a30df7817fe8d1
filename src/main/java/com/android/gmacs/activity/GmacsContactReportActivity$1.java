/*
 * Submit handler for the report screen. It trims the report text into the activity's reportInfo
 * field and, if anything remains, sends it with the user id and source to the contact logic and
 * hides the keyboard. Empty input shows an error toast instead. Unlike the remark and star
 * handlers, it makes no connection status check before sending.
 */
package com.android.gmacs.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.gmacs.R;
import com.android.gmacs.logic.ContactLogic;
import com.common.gmacs.utils.ToastUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class GmacsContactReportActivity$1 implements View.OnClickListener {
    final GmacsContactReportActivity activity;

    GmacsContactReportActivity$1(GmacsContactReportActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // Trimming first makes input of only spaces count as empty, and reportInfo is overwritten
        // on every click, even when the submit is rejected.
        activity.reportInfo = activity.mEtReportInfo.getText().toString().trim();
        if (TextUtils.isEmpty(activity.reportInfo)) {
            ToastUtil.showToast(activity.getText(R.string.report_submit_error));
        } else {
            ContactLogic.getInstance().reportUser(activity.userId,
                    activity.userSource,
                    activity.reportInfo);
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(v.getApplicationWindowToken(),
                            0);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
