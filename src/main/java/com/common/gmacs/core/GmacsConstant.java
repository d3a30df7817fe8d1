package com.common.gmacs.core;

/**
 * SDK 发出的广播。
 */
public class GmacsConstant {
    /** 未读消息数变化 */
    public static final String ACTION_MSG_UNREAD_COUNT = "com.common.gmacs.action.MSG_UNREAD_COUNT";
}
