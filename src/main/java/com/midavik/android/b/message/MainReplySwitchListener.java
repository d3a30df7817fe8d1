/*
 * Copies the auto-reply switch state into the owner's replySwitch flag and sends the matching
 * request through the presenter.
 */
package com.midavik.android.b.message;

import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class MainReplySwitchListener implements CompoundButton.OnCheckedChangeListener {
    final IntelligentReplyMainActivity owner;

    MainReplySwitchListener(IntelligentReplyMainActivity owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        // Checked maps to 1 and unchecked to 0. The flag is set before the request, whatever the
        // server later answers.
        int enable;
        if (isChecked) {
            owner.replySwitch = true;
            enable = 1;
        } else {
            owner.replySwitch = false;
            enable = 0;
        }
        owner.presenter.setAutoReplyFlag(enable); // 设置开启关闭网络请求

    }
}
