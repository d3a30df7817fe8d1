/*
 * Message holding a fixed string; its show type 0 is none of the values 1, 2 or 3 that IMessage
 * describes.
 */
package com.dortefen.zlog.entity;

/**
 * plain string message
 *
 *
 */
public class StringMessage implements IMessage {

    private final String msg;

    public StringMessage(String msg) {
        this.msg = msg;
    }

    @Override
    public String toStringMsg() {
        return msg;
    }

    @Override
    public int logShowType() {
        return 0;
    }
}
