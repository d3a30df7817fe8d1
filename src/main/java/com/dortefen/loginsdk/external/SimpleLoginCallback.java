/*
 * Subclass it and override only the events a page needs, then pass it to LoginClient.register,
 * which skips an instance already present (by equals).
 */
package com.dortefen.loginsdk.external;

import com.dortefen.loginsdk.auth.bean.ResponseAuthBean;
import com.dortefen.loginsdk.model.LoginSDKBean;
import com.dortefen.loginsdk.model.VerifyMsgBean;

/**
 * LoginCallback的空实现，按需覆盖
 */
public class SimpleLoginCallback implements LoginCallback {

    /**
     * Gets every sign-in result LoginClient posts: phone, account, and the failures sent through
     * login.
     */
    @Override
    public void onLoginFinished(boolean isSuccess, String msg, LoginSDKBean loginSDKBean) {
    }

    /**
     * Gets the answer to requestPhoneCodeForLogin.
     */
    @Override
    public void onSMSCodeSendFinished(boolean isSuccess, String msg, VerifyMsgBean verifyMsgBean) {
    }

    /**
     * LoginClient.launch with LAUNCH_RESET_PASSWORD answers here with false.
     */
    @Override
    public void onResetPasswordFinished(boolean isSuccess, String msg) {
    }

    @Override
    public void onQQAuthCallback(boolean isSuccess, String msg) {
    }

    @Override
    public void onAuthFinished(boolean isSuccess, String msg, LoginSDKBean data) {
    }

    @Override
    public void onAuthTokenFinished(boolean isSuccess, String msg, ResponseAuthBean authTokenBean) {
    }

    @Override
    public void onWXAuthUploaded(boolean isSuccess, String msg) {
    }

    @Override
    public void onThirdLoginBindFinished(boolean isSuccess, String msg) {
    }

    /**
     * LoginClient.launch with LAUNCH_OFF_ACCOUNT answers here with true and a null tipMsg.
     */
    @Override
    public void onOffAccountFinished(boolean isSuccess, String tipMsg) {
    }

    @Override
    public void onDeleteAccountDataFinished(boolean isSuccess, String tipMsg) {
    }
}
