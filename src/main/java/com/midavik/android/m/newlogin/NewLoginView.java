/*
 * Callbacks NewLoginPresenter uses for progress, messages and the two outcomes of a successful
 * third-party login.
 */
package com.midavik.android.m.newlogin;

public interface NewLoginView {

    void startCreateresumeActivity();

    void loginShowMsg(String msg);

    void thirdLoginSuccess();

    void startProcess();

    void finishProcess();

}
