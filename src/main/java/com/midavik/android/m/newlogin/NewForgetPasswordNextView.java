/*
 * Screen callbacks that NewForgetPasswordNextPresenter drives during password recovery: showing
 * and hiding progress, toasts and dialogs, starting or cancelling the SMS resend countdown, and
 * navigating to login, personal-info setup or the recommend fragment once a reset succeeds.
 */
package com.midavik.android.m.newlogin;

import com.midavik.android.b.logic.module.container.UserInfoContainer;

public interface NewForgetPasswordNextView {

    /**
     * startProcess
     *
     * void
     */
    void startProcess();

    /**
     * finishProcess
     *
     * void
     */
    void finishPrcess();
    /**
     * showErrorToast
     * void
     */
    void forgetPasswordNextShowMsg(String toastMsg);

    /**
     * 发短信计时
     */
    void startTimmer();

    /**
     * 取消发短信计时
     */
    void cancelTimmer();

    /**
     * 显示提示对话框
     * @param msg
     */
    void showDialog(String msg);

    /**
     * 启动登陆事件
     */
    void startNewLoginActivity();

    /**
     * 启动个人信息设置
     */
    void startPersonalInfo(UserInfoContainer userInfoContainer);
    /**
     * 启动推荐填写简历页
     */
    void startRecommedFragment(boolean hasName);

    
}
