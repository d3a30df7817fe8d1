/*
 * A click listener for the confirm button of the identity-switch dialog. It calls
 * UMengUtil.registerBoss and logs the choice, clears the stored login, logs out of instant
 * messaging, and opens MainActivity with an index extra.
 */
package com.midavik.android.m.me;

import android.content.Intent;
import android.view.View;

import com.midavik.android.common.im.instance.IMMessageManager;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.common.utils.UMengUtil;
import com.midavik.android.m.main.MainActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SwitchIdentityConfirmListener implements View.OnClickListener {
    final SettingActivity activity;

    SwitchIdentityConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        UMengUtil.registerBoss(this.activity);
        LegoUtil.writeClientLog("employ", "confirm");
        // Login and messaging state are cleared before MainActivity starts, so the new screen sees
        // a logged-out user.
        UserInstance.getUserInstance().clearLoginInfo();
        IMMessageManager.getInstance().onLoginOut();
        Intent intent = new Intent(this.activity, MainActivity.class);
        // The extra "index" = 1 is passed for MainActivity to read.
        intent.putExtra("index", 1);
        // Unlike logout confirm, this listener does not finish the settings activity itself.
        this.activity.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
