/*
 * Confirms deletion from the long-press dialog. It looks up the pressed question in the adapter's
 * list and asks the activity to delete it by id and position.
 */
package com.midavik.android.b.message;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class DeleteQuestionClickListener implements View.OnClickListener {
    final QuestionLongClickListener listener;

    DeleteQuestionClickListener(QuestionLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // The position was captured when the long-press listener was built, so it must still index
        // the same item when the dialog is confirmed.
        IntelligentReplyBean listBean = listener.adapter.list.get(listener.position);
        listener.adapter.activity.delAutoReply(listBean.id, listener.position);
        NBSEventTraceEngine.onClickEventExit();
    }
}
