/*
 * Click handler that switches the shared client choice to the company client, opens LoginActivity
 * and finishes this screen. The trace engine's enter and exit calls wrap all of this work.
 */
package com.midavik.android.m.newlogin;

import android.content.Intent;
import android.view.View;

import com.midavik.android.b.login.LoginActivity;
import com.midavik.android.common.instance.SelectClientInstance;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class CompanyLoginClickListener implements View.OnClickListener {

    final NewLoginActivity activity;

    CompanyLoginClickListener(NewLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // This is set before LoginActivity starts, so the shared selection already holds
        // COMPANYCLIENT when the new screen is created.
        SelectClientInstance.getSelectClientInstance().setSelectClient(SelectClientInstance.selectClient.COMPANYCLIENT);
        activity.startActivity(new Intent(activity, LoginActivity.class));
        // finish() removes this screen from the back stack, so pressing Back from the company
        // login does not return here.
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }

}
