/*
 * Confirm handler for switching client on LoginActivity. It logs cchange/confirm, stores the
 * SelectClientInstance singleton in the activity, selects JOBCLIENT, clears the stored login info,
 * then starts NewLoginActivity and finishes LoginActivity.
 */
package com.midavik.android.b.login;

import android.content.Intent;
import android.view.View;

import com.midavik.android.common.instance.SelectClientInstance;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.m.newlogin.NewLoginActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class LoginChangeConfirmListener implements View.OnClickListener {

    final LoginActivity activity;
    LoginChangeConfirmListener( LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        LegoUtil.writeClientLog("cchange", "confirm");
        // Keeps the singleton in the activity's field so later code on LoginActivity sees the same
        // instance.
        activity.selectClientInstance = SelectClientInstance.getSelectClientInstance();
        // The client choice is set before the login info is cleared and the new screen starts, so
        // NewLoginActivity opens with JOBCLIENT already selected.
        activity.selectClientInstance.setSelectClient(SelectClientInstance.selectClient.JOBCLIENT);
        UserInstance.getUserInstance().clearLoginInfo();
        Intent intent = new Intent(activity, NewLoginActivity.class);
        // startActivity comes before finish(), so the new login screen is launched while this
        // activity is still alive.
        activity.startActivity(intent);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
