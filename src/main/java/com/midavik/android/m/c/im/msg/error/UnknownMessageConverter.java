/*
 * Turns a parsed IMUnknownMessage into an UnknownUIMessage for display and logs its show type; it
 * returns null for any other message type.
 */
package com.midavik.android.m.c.im.msg.error;

import com.midavik.android.m.c.im.interfaces.UIMessage;
import com.midavik.android.m.c.im.msg.base.BaseMsgToVMsgConverter;
import com.midavik.android.m.c.im.utils.IMLog;
import com.common.gmacs.msg.IMMessage;

public class UnknownMessageConverter extends BaseMsgToVMsgConverter {
    @Override
    protected UIMessage imMsgToMsg(IMMessage message) {
        if (message instanceof IMUnknownMessage) {
            IMLog.log("不支持的类型: "+ message.getShowType());
            return new UnknownUIMessage();
        }
        return null;
    }
}
