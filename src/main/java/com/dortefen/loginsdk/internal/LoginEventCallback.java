/*
 * Base for the listeners kept by LoginEventRegistry; each hook gets a success flag, the login mode
 * used and passport data.
 */
package com.dortefen.loginsdk.internal;

import com.dortefen.loginsdk.model.PassportCommonBean;

/**
 * 登录SDK内部事件（登录、退出登录）的空实现，按需覆盖
 */
public class LoginEventCallback {

    public void onLoginEvent(boolean success, String usedLoginMode, PassportCommonBean commonBean) {
    }

    public void onExitLogin(boolean success, String usedLoginMode, PassportCommonBean commonBean) {
    }
}
