/*
 * Screen callbacks the login presenter drives: show a message, start or finish progress, confirm
 * an SMS send, and open the next screen.
 */
package com.midavik.android.b.login;

import com.midavik.android.b.logic.module.container.UserInfoContainer;

public interface LoginView {
    public void commonLoginShowMsg(String msg);

    public void startProcess();

    public void finishProcess();

    public void sendMsgSuccess();

    public void startPersonalInfo(UserInfoContainer data);

    public void startRecommedFragment(boolean isCompleteInfo);
}
