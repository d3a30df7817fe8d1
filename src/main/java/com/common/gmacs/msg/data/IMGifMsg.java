/*
 * GIF message body with no JSON fields of its own and a fixed preview text.
 */
package com.common.gmacs.msg.data;

import com.common.gmacs.msg.IMMessage;

/**
 * 动画表情消息
 */
public class IMGifMsg extends IMMessage {
    public IMGifMsg() {
        super("gif");
    }

    @Override
    public String getPlainText() {
        return "[动画表情]";
    }
}
