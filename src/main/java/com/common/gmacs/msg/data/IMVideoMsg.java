/*
 * Video message body with no JSON fields of its own and a fixed preview text.
 */
package com.common.gmacs.msg.data;

import com.common.gmacs.msg.IMMessage;

/**
 * 视频消息
 */
public class IMVideoMsg extends IMMessage {
    public IMVideoMsg() {
        super("video");
    }

    @Override
    public String getPlainText() {
        return "[视频]";
    }
}
