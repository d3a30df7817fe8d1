/*
 * Confirm-button handler of the delete dialog opened by PrivacyLongClickListener. It reads the
 * company name from the long-pressed view's text. It passes both the name and the view to
 * requestDeletePrivacy, so DeleteCompanyCallback can later find and remove that same view.
 */
package com.midavik.android.m.me.cv;

import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class PrivacyDeleteConfirmListener implements View.OnClickListener {
    final PrivacyLongClickListener listener;
    final View touchView;

    PrivacyDeleteConfirmListener(PrivacyLongClickListener listener, View touchView) {
        this.listener = listener;
        this.touchView = touchView;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // The cast requires the pressed view to be a TextView. Its shown text must match the entry
        // in outCompanyList exactly for the later list removal to take effect.
        listener.activity.requestDeletePrivacy(((TextView)touchView).getText().toString(), touchView);
        NBSEventTraceEngine.onClickEventExit();
    }
}
