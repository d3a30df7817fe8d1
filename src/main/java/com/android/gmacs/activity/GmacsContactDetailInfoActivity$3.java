/*
 * Callback for a local message insert started by the detail screen. On refCode 0 it refreshes the
 * recent talk list and posts an UpdateInsertChatMsgEvent carrying the inserted message on the
 * default EventBus. Any non-zero code is ignored without a message to the user.
 */
package com.android.gmacs.activity;

import com.android.gmacs.event.UpdateInsertChatMsgEvent;
import com.android.gmacs.logic.TalkLogic;
import com.common.gmacs.core.MessageManager;
import com.common.gmacs.parse.message.Message;

import org.greenrobot.eventbus.EventBus;

class GmacsContactDetailInfoActivity$3 implements MessageManager.InsertLocalMessageCb {
    final GmacsContactDetailInfoActivity activity;

    GmacsContactDetailInfoActivity$3(GmacsContactDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInsertLocalMessage(int refCode, String svrMsgId, Message gmacsMessage) {
        if (refCode == 0) {
            TalkLogic.getInstance().getRecentTalks();
            EventBus.getDefault().post(new UpdateInsertChatMsgEvent(gmacsMessage));
        }
    }
}
