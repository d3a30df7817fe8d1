/*
 * Logs the user out from SettingActivity. It records the B_SETTING_LOGIN_OUT_OK point, notifies
 * the IM login listener, clears the stored login and opens MainActivity with exit in the activity
 * extra. It follows the same steps as SettingConfirmClickListener, except for the extra's value
 * and the client log that this handler does not write.
 */
package com.midavik.android.b.me;

import android.content.Intent;
import android.view.View;

import com.midavik.android.b.main.MainActivity;
import com.midavik.android.common.im.instance.IMMessageManager;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class SettingLoginOutOkClickListener implements View.OnClickListener {

    final SettingActivity activity;

    SettingLoginOutOkClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        PBIManager.updatePoint(new PBIPointer(PBIConstant.B_SETTING).
                putPBI(PBIConstant.B_SETTING_LOGIN_OUT_OK));

        // Runs before the login info is cleared, so the IM listener is called while that data
        // still exists.
        IMMessageManager.getInstance().getOnLoginListener().onLoginOut();

        // 清除登录信息
        UserInstance.getUserInstance().clearLoginInfo();

        // The activity extra value exit is what sets this intent apart from the confirm handler's
        // switchJobSeekers.
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("activity","exit");
        activity.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }

}
