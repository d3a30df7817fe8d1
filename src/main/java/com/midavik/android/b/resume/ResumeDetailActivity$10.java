/*
 * Click handler for a cancel control. After the usual analytics hooks it writes a "cancel" client
 * log under the resume detail page key and closes the DialogUtil progress dialog.
 */
package com.midavik.android.b.resume;

import android.view.View;

import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class CancelClickListener implements View.OnClickListener {

    final ResumeDetailActivity activity;


    CancelClickListener(ResumeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        LegoUtil.writeClientLog("cappcvdetail", "cancel");
        // The download and confirm handlers in this package open this kind of dialog with
        // DialogUtil.showProgress before they send their requests.
        DialogUtil.closeProgress();
        NBSEventTraceEngine.onClickEventExit();
    }

}
