package com.android.gmacs.event;

/**
 * 登录账号的用户信息有变化。
 */
public class UpdateSelfInfoEvent {
}
