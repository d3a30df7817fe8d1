/*
 * Places a phone call to the number given at construction when the chat screen's call button is
 * tapped. Each click writes a client log entry first. It then either dials at once or opens the
 * dialer, depending on whether CALL_PHONE is granted, and starts that intent from the chat
 * activity.
 */
package com.midavik.android.b.message;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class MessageChatCallClickListener implements View.OnClickListener {

    private final MessageChatActivity activity;
    private final String phone;

    MessageChatCallClickListener(MessageChatActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        // The log is written before the permission check, so every tap is counted whether a call
        // or the dialer follows.
        LegoUtil.writeClientLog("cappcvdetail", "mobile");
        // ACTION_CALL dials at once without the dialer and needs the CALL_PHONE permission; without
        // it the dial screen (ACTION_DIAL) opens instead. The number is used after tel: as given.
        boolean canCall = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
        Intent intent = new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }

}
