/*
 * Click handler that deletes the relay message at its stored position, refuses when only one entry
 * remains, and then refreshes the adapter and saves the list.
 */
package com.midavik.android.common.im.message.relay;

import android.view.View;

import com.midavik.android.common.utils.ToastUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class CustomRelayMessageDeleteListener implements View.OnClickListener {

    /**
     * Fixed at construction, so it must still index the intended entry when the click arrives.
     */
    final int position;
    final CustomRelayMessageActivity activity;

    CustomRelayMessageDeleteListener(final CustomRelayMessageActivity activity, final int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(final View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // Keeps at least one message in the list.
        if (activity.messageBeanList.size() <= 1) {
            ToastUtil.showShortToast("已经是最后一条了哦~");
            NBSEventTraceEngine.onClickEventExit();
        } else {
            // The item is removed first, then the adapter is refreshed and the list is saved.
            activity.messageBeanList.remove(position);
            activity.messageAdapter.resetItem();
            activity.updateLocalData();
            ToastUtil.showShortToast("删除成功");
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
