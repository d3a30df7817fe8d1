/*
 * A click on the contact view starts the detail screen, with the analytics hooks wrapped around
 * it.
 */
package com.android.gmacs.activity;

import android.content.Intent;
import android.view.View;

import com.common.gmacs.core.Gmacs;
import com.common.gmacs.parse.contact.GmacsUser;
import com.common.gmacs.utils.GmacsUiUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * Opens the screen whose class name GmacsUiUtil.getContactDetailClassName() returns. It passes the other user's id and
 * source, the normal talk type, and the device id.
 */
class GmacsChatActivity$9 implements View.OnClickListener {
    final GmacsChatActivity chatActivity;

    GmacsChatActivity$9(GmacsChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        try {
            // The class is looked up by name at click time, so a name that does not resolve throws
            // and nothing opens.
            Intent intent = new Intent(this.chatActivity, Class.forName(GmacsUiUtil.getContactDetailClassName()));
            // The extras use the keys "userid", "talkType", "usersource" and "deviceId".
            intent.putExtra("userid", this.chatActivity.otherUserInfo.userId);
            intent.putExtra("talkType", Gmacs.TalkType.TALKTYPE_NORMAL.getValue());
            intent.putExtra("usersource", this.chatActivity.otherUserInfo.userSource);
            intent.putExtra("deviceId", GmacsUser.getInstance().getDeviceId());
            this.chatActivity.startActivity(intent);
        } catch (ClassNotFoundException e) {
        }
        // Runs after both the started screen and a swallowed ClassNotFoundException, so the trace
        // opened above is always closed.
        NBSEventTraceEngine.onClickEventExit();
    }
}
