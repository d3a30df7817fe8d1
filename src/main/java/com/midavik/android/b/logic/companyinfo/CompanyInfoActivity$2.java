/*
 * Click listener that signs the user out and opens the login screen. It resets the saved
 * registration step, switches the selected client to the job client, notifies the messaging login
 * listener of the logout, clears the stored login data, logs the event and starts the login
 * activity.
 */
package com.midavik.android.b.logic.companyinfo;

import android.content.Intent;
import android.view.View;

import com.midavik.android.common.im.instance.IMMessageManager;
import com.midavik.android.common.instance.SelectClientInstance;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.m.newlogin.NewLoginActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class CompanyInfoActivity$2 implements View.OnClickListener {
    final CompanyInfoActivity activity;

    CompanyInfoActivity$2(CompanyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // Stores -1 as the registration step; this listener does not finish the activity itself.
        SPUtil.putParamKeyBRegistStep(-1);
        SelectClientInstance.getSelectClientInstance().setSelectClient(SelectClientInstance.selectClient.JOBCLIENT);
        IMMessageManager.getInstance().getOnLoginListener().onLoginOut();
        UserInstance.getUserInstance().clearLoginInfo();
        // The log key is chosen by singlePage, as in the cancel listener.
        LegoUtil.writeClientLog("cmyhome", this.activity.singlePage ? "swidentifyconfirm" : "swidentifyconfirm1");
        Intent intent = new Intent(this.activity, NewLoginActivity.class);
        this.activity.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
