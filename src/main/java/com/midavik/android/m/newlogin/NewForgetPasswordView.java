/*
 * Callbacks that the forgot-password presenter uses to show progress, messages and the next
 * screen.
 */
package com.midavik.android.m.newlogin;

public interface NewForgetPasswordView {

    void startForgetPasswordNextActivity();

    void forgetPasswordShowMsg(String msg);

    void startProcess();

    void finishProcess();

}
