/*
 * Declares the UI actions a login flow calls: progress, timer start, error messages and moving on.
 */
package com.midavik.android.m.newlogin;

public interface ChrLoginView {

    void finishProcess();

    void startProcess();

    void startTimmer();

    void phoneFormatError();

    void msgTopLimit(String msg);

    void startCreateresumeActivity();

    void startNewLoginActivity();

    void showLoginSuccess(String msg);

}
