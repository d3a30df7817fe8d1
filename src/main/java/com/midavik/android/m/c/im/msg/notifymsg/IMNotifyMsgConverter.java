/*
 * Maps raw notification messages to the UI model for the chat list. imMsgToMsg copies all seven
 * string fields of an IMNotifyMsgMsg unchanged into a new IMNotifyMsgMessage, and returns null for
 * any other IMMessage type.
 */
package com.midavik.android.m.c.im.msg.notifymsg;

import com.midavik.android.m.c.im.interfaces.UIMessage;
import com.midavik.android.m.c.im.msg.base.BaseMsgToVMsgConverter;
import com.common.gmacs.msg.IMMessage;

public class IMNotifyMsgConverter extends BaseMsgToVMsgConverter {

    @Override
    protected UIMessage imMsgToMsg(IMMessage message) {
        if (message instanceof IMNotifyMsgMsg) {
            IMNotifyMsgMsg imNotifyMsgMsg = (IMNotifyMsgMsg) message;
            String title = imNotifyMsgMsg.title;
            String desc = imNotifyMsgMsg.desc;
            String pic = imNotifyMsgMsg.pic;
            String btn_title = imNotifyMsgMsg.btn_title;
            String action_url = imNotifyMsgMsg.action_url;
            String app_push = imNotifyMsgMsg.app_push;
            String card_extend = imNotifyMsgMsg.card_extend;
            return new IMNotifyMsgMessage(title, desc, pic, btn_title, action_url, app_push, card_extend);
        }
        // Any other message type yields null.
        return null;
    }
}
