/*
 * Toggles the star mark on the viewed user when the star control is clicked. If the activity's
 * mStar flag is set, it asks the contact logic to unstar, otherwise to star, both keyed by user id
 * and source. The request is sent only when the client connection status equals 3; any other
 * status shows a connection error toast instead.
 */
package com.android.gmacs.activity;

import android.view.View;

import com.android.gmacs.R;
import com.android.gmacs.logic.ContactLogic;
import com.common.gmacs.core.ClientManager;
import com.common.gmacs.utils.ToastUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class GmacsContactDetailInfoActivity$2 implements View.OnClickListener {
    final GmacsContactDetailInfoActivity activity;

    GmacsContactDetailInfoActivity$2(GmacsContactDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        if (ClientManager.getInstance().getConnectionStatus() == 3) {
            // mStar is only read here, never changed, so repeated clicks before it is updated
            // elsewhere send the same request again.
            if (activity.mStar) {
                ContactLogic.getInstance().unStar(activity.userId, activity.userSource);
            } else {
                ContactLogic.getInstance().star(activity.userId, activity.userSource);
            }
        } else {
            ToastUtil.showToast(activity.getText(R.string.connection_error_or_kickedoff));
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
