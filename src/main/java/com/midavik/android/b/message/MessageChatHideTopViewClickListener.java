/*
 * Hides the person summary view at the top of the chat screen when it is tapped.
 */
package com.midavik.android.b.message;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class MessageChatHideTopViewClickListener implements View.OnClickListener {

    private final MessageChatActivity activity;

    MessageChatHideTopViewClickListener(MessageChatActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        // GONE, unlike INVISIBLE, also frees the view's space, so the content below moves up; this
        // listener never shows the view again.
        activity.personTopView.setVisibility(View.GONE);
        NBSEventTraceEngine.onClickEventExit();
    }

}
