/*
 * Screen-side callbacks the register presenter drives: progress, messages, resend countdown, SMS
 * limits and moving on.
 */
package com.midavik.android.m.newlogin;

/**
 * “注册”界面抽离的接口(First)
 */

public interface NewRegisterView {

    void startProcess();

    void finishProcess();

    void registerShowMsg(String msg);

    void startTimmer(); // 开始定时器

    void startNewLoginActivity(); // 跳转主页

    void registerMsgOverTimer(String msg);  // 发送过于频繁

    void registerMsgLimits(String msg);  // 获取次数超过限制
}
