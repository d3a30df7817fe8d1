/*
 * Acts on the tiles of the chat screen's more panel by index: 0 opens job selection, 1 sends a
 * request for the other side's phone number, and 2 opens a picker of messages to relay. Indices
 * outside 0 to 2 do nothing. The two screens opened for a result use request codes 10 and 201,
 * which the chat activity receives in onActivityResult to tell them apart.
 */
package com.midavik.android.b.message;

import android.content.Intent;

import com.android.gmacs.view.SendMoreLayout;
import com.midavik.android.common.im.instance.IMMessageManager;
import com.midavik.android.common.im.message.IMSendAskPhoneMessage;
import com.midavik.android.common.im.message.relay.SelectRelayMessageActivity;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.midavik.android.common.utils.LegoUtil;
import com.common.gmacs.parse.contact.GmacsUser;

class MessageChatMoreItemClickListener implements SendMoreLayout.OnMoreItemClickListener {

    private final MessageChatActivity activity;

    MessageChatMoreItemClickListener(MessageChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMoreItemClick(int index) {
        switch (index) {
            case 0:
                NewChooseCommunicateJobActivity.startNewChooseCommunicateJobActivity(activity,"MESSAGE_CHAT",10);
                LegoUtil.writeClientLog("chat", "postchooseclick");
                break;
            case 1:

                // Records the send-phone tile under the bottom function area of the send-message
                // point before the message goes out.
                PBIManager.updatePoint(new PBIPointer(PBIConstant.B_IM_SENDMESSAGE)
                        .putPBI(PBIConstant.B_IM_SENDMESSAGE_BOTTOMFUNCTION)
                        .putItemIndex(PBIConstant.B_IM_SENDMESSAGE_BOTTOMFUNCTION_SENDPHONE));
                // The request is sent as a custom message that carries a fixed prompt text and the
                // sender's uid from the chat SDK's user.
                IMSendAskPhoneMessage rm = new IMSendAskPhoneMessage();
                rm.im_msg_send_phone_text = "\u5bf9\u65b9\u5411\u4f60\u7d22\u8981\u624b\u673a\u53f7\n\u673a\u4f1a\u6765\u4e86\u54e6";
                rm.im_msg_send_phone_uid = GmacsUser.getInstance().getUserId();//uid
                activity.sendMsg(rm);
                LegoUtil.writeClientLog("chat", "phone");
                // This sender id comes from the app's own user instance, not from GmacsUser as
                // above. It is passed with the other party's id from the talk to the status check,
                // with type 4.
                String fromID = UserInstance.getUserInstance().getuId();
                String toID = activity.mTalk.mTalkOtherUserId;
                IMMessageManager.getInstance().checkVsStatBoss(activity,fromID,toID, 4,"","");

                break;
            case 2:
                Intent intent = new Intent(activity, SelectRelayMessageActivity.class);
                activity.startActivityForResult(intent, 201);
                break;
        }
    }
}
