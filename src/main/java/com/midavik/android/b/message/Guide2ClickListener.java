/*
 * Leaves the second guide screen for the auto-reply main screen by starting the main activity and
 * then finishing the guide.
 */
package com.midavik.android.b.message;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class Guide2ClickListener implements View.OnClickListener {
    final IntelligentReplyGuide2Activity owner;

    Guide2ClickListener(IntelligentReplyGuide2Activity owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        Intent intent = new Intent(owner, IntelligentReplyMainActivity.class);
        owner.startActivity(intent);
        // Finishing after startActivity removes the guide from the task, so pressing Back on the
        // main screen does not return to it.
        owner.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
