/*
 * Location message body with no JSON fields of its own and a fixed preview text.
 */
package com.common.gmacs.msg.data;

import com.common.gmacs.msg.IMMessage;

/**
 * 位置消息
 */
public class IMLocationMsg extends IMMessage {
    public IMLocationMsg() {
        super("location");
    }

    @Override
    public String getPlainText() {
        return "[位置]";
    }
}
