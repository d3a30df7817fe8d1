/*
 * Decides whether an online notification should be shown.
 */
package com.midavik.android.m.c.im.interfaces;

/**
 * 上线通知是否展示的处理类
 */
public interface OnlineNotificationHandler {
    public boolean isShowOnlineNotification();
}
