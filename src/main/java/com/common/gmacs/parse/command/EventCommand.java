/*
 * Plain holder for an event sent to one user: its type, its info, and whether it needs an offline
 * push.
 */
package com.common.gmacs.parse.command;

/**
 * 发给对方的事件指令。
 */
public class EventCommand {
    public String userId;
    public int userSource;
    public boolean needOfflinePush;
    public String eventType;
    public String eventInfo;
}
