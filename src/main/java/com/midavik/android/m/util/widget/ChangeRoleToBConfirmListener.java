/*
 * Handles the confirm click of ChangeRoleToBActivityDialog. It logs the choice, signs the user out
 * of both the account and the messaging manager, then opens this package tree's MainActivity and
 * closes the dialog.
 */
package com.midavik.android.m.util.widget;

import android.content.Intent;
import android.view.View;

import com.midavik.android.common.im.instance.IMMessageManager;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.m.main.MainActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class ChangeRoleToBConfirmListener implements View.OnClickListener {
    final ChangeRoleToBActivityDialog dialog;

    ChangeRoleToBConfirmListener(ChangeRoleToBActivityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        LegoUtil.writeClientLog("employ", "confirm");
        //切换角色时 退出登陆
        UserInstance.getUserInstance().clearLoginInfo();
        IMMessageManager.getInstance().onLoginOut();
        // Sign-out runs before the new screen is launched, so the launch happens with the login
        // info already cleared. The "index" extra is 1; its meaning rests with the receiving
        // activity.
        Intent intent = new Intent(dialog, MainActivity.class);
        intent.putExtra("index", 1);
        dialog.startActivity(intent);
        // Finishing after startActivity takes the dialog away once the new screen has been
        // requested.
        dialog.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
