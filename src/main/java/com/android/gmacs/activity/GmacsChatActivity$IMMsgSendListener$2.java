/*
 * Acts on the result of a send. Code 40021 starts captcha verification: the message joins
 * msgsNeedIdentify, a captcha is requested for it and it stays marked as sending. Code 42001
 * inserts the error text as a local tip message in the same talk. Any other code shows a toast
 * unless it is 0 and refreshes the list.
 */
package com.android.gmacs.activity;

import com.android.gmacs.core.GmacsManager;
import com.common.gmacs.core.MessageManager;
import com.common.gmacs.msg.data.IMTipMsg;
import com.common.gmacs.parse.message.Message;
import com.common.gmacs.utils.ToastUtil;
import com.dalsarix.gmacs.proto.CommonPB;

import java.util.HashSet;

class GmacsChatActivity$IMMsgSendListener$2 implements Runnable {
    final GmacsChatActivity.IMMsgSendListener listener;
    final GmacsChatActivity chatActivity;
    final int errorCode;
    final String errorMessage;
    final Message message;

    GmacsChatActivity$IMMsgSendListener$2(GmacsChatActivity.IMMsgSendListener listener, int i, GmacsChatActivity gmacsChatActivity, Message message, String str) {
        this.listener = listener;
        this.errorCode = i;
        this.chatActivity = gmacsChatActivity;
        this.message = message;
        this.errorMessage = str;
    }

    @Override
    public void run() {
        if (this.errorCode == 40021) {
            // The message must be confirmed with a captcha before it is sent
            if (this.chatActivity.msgsNeedIdentify == null) {
                // The set is created lazily, and because it is a HashSet the same message added
                // twice is kept once.
                this.chatActivity.msgsNeedIdentify = new HashSet();
            }
            GmacsManager.getInstance().getCaptcha(this.message);
            this.chatActivity.msgsNeedIdentify.add(this.message);
            // Kept as sending while the captcha is pending; the captcha cancel handlers later mark
            // these messages as failed.
            this.message.setSendStatus(Message.MSG_SENDING);
        } else if (this.errorCode == 42001) {
            // Show the error text as a local tip message in the conversation
            IMTipMsg tipMsg = new IMTipMsg();
            tipMsg.mText = this.errorMessage;
            // The tip reuses the talk type, sender, receiver and refer of the failed message, so
            // it lands in the same conversation.
            MessageManager.getInstance().insertLocalMessage(this.message.mTalkType, this.message.mSenderInfo, this.message.mReceiverInfo, this.message.getRefer(), tipMsg, true, new GmacsChatActivity.InsertLocalMessageCb(this.chatActivity));
        } else {
            // 0 means success, so only real errors show a toast; the list is refreshed either way.
            if (this.errorCode != 0) {
                ToastUtil.showToast(this.errorMessage);
            }
            this.chatActivity.updateData();
        }
    }
}
