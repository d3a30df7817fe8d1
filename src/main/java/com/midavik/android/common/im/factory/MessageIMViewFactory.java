package com.midavik.android.common.im.factory;

import com.android.gmacs.msg.view.IMMessageView;
import com.android.gmacs.msg.view.IMViewFactory;
import com.midavik.android.common.im.constant.IMMessageType;
import com.midavik.android.common.im.view.EmojiImMessageView;
import com.midavik.android.common.im.view.IMIntelligentReplyMessageView;
import com.midavik.android.common.im.view.IMMergaSendMessageView;
import com.midavik.android.common.im.view.IMSendAskPhoneMessageView;
import com.midavik.android.common.im.view.IMSendAskResumeMessageView;
import com.midavik.android.common.im.view.IMSendConfirmPhoneMessageView;
import com.midavik.android.common.im.view.IMSendJobMessageView;
import com.midavik.android.common.im.view.IMSendResumeMessageView;
import com.common.gmacs.msg.IMMessage;

/**
 * Adds views for this app's own message types on top of the base factory.
 */
public class MessageIMViewFactory extends IMViewFactory {
    @Override
    public IMMessageView createItemView(IMMessage msg) {
        // The base factory takes precedence, so a type it recognizes never reaches the checks
        // below.
        IMMessageView messageView = super.createItemView(msg);
        if (messageView != null) {
            return messageView;
        }
        // Send and receive constants share strings, so these TYPE_SEND_ checks also match the
        // receive types. "yingcai_get_helper" has no branch and ends at null.
        if (IMMessageType.TYPE_SEND_MIDAVIK_JOB.equals(msg.mType)) {
            return new IMSendJobMessageView();
        } else if (IMMessageType.TYPE_SEND_MIDAVIK_RESUME.equals(msg.mType)) {
            return new IMSendResumeMessageView();
        } else if (IMMessageType.TYPE_SEND_MIDAVIK_ASK_PHONE.equals(msg.mType)) {
            return new IMSendAskPhoneMessageView();
        } else if (IMMessageType.TYPE_SEND_MIDAVIK_ASK_RESUME.equals(msg.mType)) {
            return new IMSendAskResumeMessageView();
        } else if (IMMessageType.TYPE_SEND_MIDAVIK_CONFIRM_PHONE.equals(msg.mType)) {
            return new IMSendConfirmPhoneMessageView();
        } else if (IMMessageType.TYPE_SEND_MIDAVIK_EMOJI_CUSTOMER.equals(msg.mType)) {
            return new EmojiImMessageView();
        } else if(IMMessageType.TYPE_YINGCAI_GET_SMARTREPLY.equals(msg.mType)){
            return new IMIntelligentReplyMessageView();
        } else if (IMMessageType.TYPE_SEND_MIDAVIK_MERGA_MSG.equals(msg.mType)) {
            return new IMMergaSendMessageView();
        }
        // Null means no view exists for this type.
        return null;
    }

}
