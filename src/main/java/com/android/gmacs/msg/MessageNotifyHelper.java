/*
 * Passes each incoming message sent by someone else to the subclass's showNotify.
 * configNotification is a hook that returns the notification unchanged by default.
 */
package com.android.gmacs.msg;

import android.app.Notification;

import com.common.gmacs.parse.message.Message;

/**
 * 收到新消息时的系统通知；子类决定通知的内容。
 */
public abstract class MessageNotifyHelper {

    protected abstract void showNotify(Message msg);

    /**
     * 发出前可修改通知，返回 null 则不发。
     */
    protected Notification configNotification(Message msg, Notification notification) {
        return notification;
    }

    /**
     * 别人发来的消息才通知。
     */
    public void onNewMessage(Message msg) {
        // Null messages and messages the user sent are skipped.
        if (msg != null && !msg.isSentBySelf) {
            showNotify(msg);
        }
    }
}
