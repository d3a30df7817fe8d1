/*
 * Logout handler that clears the login info, then resets and saves the message cache. It posts an
 * exit-login event and logs out of IM, then starts NewLoginActivity in a fresh task.
 */
package com.midavik.android.m.me;

import android.content.Intent;
import android.view.View;

import com.midavik.android.common.event.PostEventManager;
import com.midavik.android.common.im.instance.IMMessageManager;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.m.main.ChrApplication;
import com.midavik.android.m.model.Cache;
import com.midavik.android.m.newlogin.NewLoginActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class MineSettingLogoutClickListener implements View.OnClickListener {
    final MineSettingActivity activity;

    MineSettingLogoutClickListener(MineSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        UserInstance.getUserInstance().clearLoginInfo();
        // Reset comes before save, so the emptied message JSON is what gets written through the
        // application context.
        Cache.getInstance().resetMessageJson();
        Cache.getInstance().saveMessageCache(ChrApplication.mContext);
        PostEventManager.postExitLoginEvent();
        IMMessageManager.getInstance().onLoginOut();
        Intent intent = new Intent(activity, NewLoginActivity.class);
        // NEW_TASK together with CLEAR_TASK drops every activity in the current task, so Back
        // cannot return to screens from the signed-out session.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
