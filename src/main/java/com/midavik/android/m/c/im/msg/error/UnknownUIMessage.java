/*
 * Display model for an unsupported message: the body text and the conversation summary are both
 * fixed strings.
 */
package com.midavik.android.m.c.im.msg.error;

import com.midavik.android.m.c.im.msg.AbstractMessage;

public class UnknownUIMessage extends AbstractMessage {

    private static final String content = "【当前版本暂不支持该消息展示】";

    public String getContent() {
        return content;
    }

    @Override
    public String getDescription() {
        return "[ 你收到一条消息 ]";
    }
}
