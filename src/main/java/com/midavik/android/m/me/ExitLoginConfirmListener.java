/*
 * A click listener for the confirm button of the logout dialog. It clears the stored user login,
 * empties and persists the message cache, posts the exit-login event, logs out of instant
 * messaging, and closes the settings screen.
 */
package com.midavik.android.m.me;

import android.view.View;

import com.midavik.android.common.event.PostEventManager;
import com.midavik.android.common.im.instance.IMMessageManager;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.m.main.ChrApplication;
import com.midavik.android.m.model.Cache;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ExitLoginConfirmListener implements View.OnClickListener {
    final SettingActivity activity;

    ExitLoginConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        UserInstance.getUserInstance().clearLoginInfo();
        // Reset comes before save, so the empty message JSON is what gets written through the
        // application context.
        Cache.getInstance().resetMessageJson();
        Cache.getInstance().saveMessageCache(ChrApplication.mContext);
        PostEventManager.postExitLoginEvent();
        IMMessageManager.getInstance().onLoginOut();
        // Finishing comes last, after every logout step has run on this click.
        this.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
