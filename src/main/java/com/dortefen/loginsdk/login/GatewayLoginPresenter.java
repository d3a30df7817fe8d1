package com.dortefen.loginsdk.login;

import android.app.Activity;

import com.dortefen.loginsdk.external.LoginClient;

/**
 * Stand-in for the passport SDK's carrier one-tap login presenter: the carrier token can't be
 * checked here, so the login is reported as failed to the callbacks registered in LoginClient.
 */
public class GatewayLoginPresenter {

    private Activity activity;

    public GatewayLoginPresenter(Activity activity) {
        this.activity = activity;
    }

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public void detach() {
        activity = null;
    }

    public void gatewayLogin(String sessionId, String data, int operator) {
        LoginClient.login(false, "一键登录不可用，请使用手机验证码登录");
    }
}
