/*
 * Receives the results of login SDK operations, each with a success flag and a message, some with
 * a result bean; LoginClient posts them on the main thread to each registered callback.
 */
package com.dortefen.loginsdk.external;

import com.dortefen.loginsdk.auth.bean.ResponseAuthBean;
import com.dortefen.loginsdk.model.LoginSDKBean;
import com.dortefen.loginsdk.model.VerifyMsgBean;

/**
 * 登录SDK事件回调，通过LoginClient.register注册
 */
public interface LoginCallback {

    /**
     * On failure the bean carries the server's code or -1, with the same message.
     */
    void onLoginFinished(boolean isSuccess, String msg, LoginSDKBean loginSDKBean);

    /**
     * verifyMsgBean is passed on failure too, with a null tokenCode.
     */
    void onSMSCodeSendFinished(boolean isSuccess, String msg, VerifyMsgBean verifyMsgBean);

    void onResetPasswordFinished(boolean isSuccess, String msg);

    void onQQAuthCallback(boolean isSuccess, String msg);

    void onAuthFinished(boolean isSuccess, String msg, LoginSDKBean data);

    void onAuthTokenFinished(boolean isSuccess, String msg, ResponseAuthBean authTokenBean);

    void onWXAuthUploaded(boolean isSuccess, String msg);

    void onThirdLoginBindFinished(boolean isSuccess, String msg);

    void onOffAccountFinished(boolean isSuccess, String tipMsg);

    void onDeleteAccountDataFinished(boolean isSuccess, String tipMsg);
}
