/*
 * Handles a choice in the pop-up menu for one conversation of the auto-send list, whose items
 * depend on whether that conversation has unread messages. The constructor captures the talk, its
 * list wrapper, its row index and the dialog builder. A click maps the menu index to marking read
 * or deleting on the activity, then closes the dialog.
 */
package com.midavik.android.b.message;

import android.view.View;
import android.widget.AdapterView;

import com.android.gmacs.adapter.MTalk;
import com.android.gmacs.view.GmacsDialog;
import com.common.gmacs.parse.talk.Talk;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 2.会话操作弹窗点击监听
 * 2.1 有未读
 * 2.1.1 标为已读
 * 2.1.2 删除
 * 2.2 没有未读
 * 2.2.1 删除
 */
class MessageAutoSendTalkItemClickListener implements AdapterView.OnItemClickListener {

    private final MessageAutoSendActivity activity;
    private final Talk talk;
    private final MTalk tempMtalk;
    private final int itemPosition;
    private final GmacsDialog.Builder dialog;

    MessageAutoSendTalkItemClickListener(MessageAutoSendActivity activity, Talk talk, MTalk tempMtalk, int itemPosition, GmacsDialog.Builder dialog) {
        this.activity = activity;

        this.talk= talk;
        this.tempMtalk = tempMtalk;
        this.itemPosition = itemPosition;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        WmdaAgent.onItemClick(parent, view, position, id);
        // The menu layout follows the same unread count. With unread messages, index 0 is mark
        // read and 1 is delete; with none, index 0 is delete. For example, with 2 unread, position
        // 1 deletes the talk at itemPosition.
        if (talk.mNoReadMsgCount > 0) {
            if (position == 0) {
                activity.updateTalkRead(tempMtalk, itemPosition);
            } else if (position == 1) {
                activity.deleteTalk(tempMtalk, itemPosition);
            }
        } else {
            if (position == 0) {
                activity.deleteTalk(tempMtalk, itemPosition);
            }
        }
        // The dialog is dismissed on every click, including indices that match no action.
        dialog.dismiss();
        NBSEventTraceEngine.onItemClickExit();
    }

}
