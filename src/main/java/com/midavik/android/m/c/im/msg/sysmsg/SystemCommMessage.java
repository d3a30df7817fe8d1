/*
 * Handles msgtype 1 messages, which the converter picks without reading a tid, through
 * saveCommonSystemMessage.
 */
package com.midavik.android.m.c.im.msg.sysmsg;

/**
 * 系统自定义消息
 */
public class SystemCommMessage extends SystemMessage {
    @Override
    protected void onDispose() {
        saveCommonSystemMessage();
    }

    private void saveCommonSystemMessage() {
    }
}
