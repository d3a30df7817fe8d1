/*
 * Handles the confirm click of ChangeRoleToCActivityDialog. It logs the choice, signs out through
 * the messaging manager's login listener and clears the stored login. It then opens the
 * MainActivity of the b.main package and closes the dialog.
 */
package com.midavik.android.m.util.widget;

import android.content.Intent;
import android.view.View;

import com.midavik.android.b.main.MainActivity;
import com.midavik.android.common.im.instance.IMMessageManager;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.utils.LegoUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class ChangeRoleToCConfirmListener implements View.OnClickListener {
    final ChangeRoleToCActivityDialog dialog;

    ChangeRoleToCConfirmListener(ChangeRoleToCActivityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        LegoUtil.writeClientLog("cidentify", "confirm");
        // The listener's logout runs before clearLoginInfo, the reverse of the order in the B
        // confirm listener.
        IMMessageManager.getInstance().getOnLoginListener().onLoginOut();
        UserInstance.getUserInstance().clearLoginInfo();
        // The B confirm listener targets m.main and passes an index. This one sends the extra
        // "activity" = "switchJobSeekers" to the b.main screen.
        Intent it = new Intent(dialog, MainActivity.class);
        it.putExtra("activity", "switchJobSeekers");
        dialog.startActivity(it);
        dialog.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
