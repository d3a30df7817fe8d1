/*
 * Converts a raw IM Message into the UIMessage that the chat page displays.
 */
package com.midavik.android.m.c.im.interfaces;

import com.common.gmacs.parse.message.Message;

/**
 * 由IM消息转换成UIMessage
 */
public interface MsgToVMsgConverter {
    public UIMessage convert(Message message);
}
