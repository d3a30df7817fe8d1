/*
 * Handles tid 203 messages by delegating from onDispose to insertliveMsg.
 */
package com.midavik.android.m.c.im.msg.sysmsg;

/**
 * 职播消息
 */
public class System203Message extends SystemMessage {

    @Override
    protected void onDispose() {
        insertliveMsg();
    }

    private void insertliveMsg() {
    }
}
