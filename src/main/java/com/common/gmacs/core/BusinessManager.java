/*
 * Singleton that runs captcha requests through the core client of WChatClient.at(0). Two methods
 * fetch a captcha and one validates an answer, and each passes the server's error code and message
 * to its callback.
 */
package com.common.gmacs.core;

import com.common.gmacs.parse.captcha.Captcha;
import com.dortefen.wchat.api.Define;
import com.dortefen.wchat.api.internal.ClientInternal;

import java.util.HashMap;

/**
 * 业务接口：发消息前的图形验证码。
 */
public class BusinessManager {
    private static final BusinessManager INSTANCE = new BusinessManager();

    public static BusinessManager getInstance() {
        return INSTANCE;
    }

    public void getCaptcha(final GetCaptchaCb cb) {
        WChatClient.at(0).getCoreClient().requestSession("/captcha/get", null, new Define.RequestSessionCb() {
            @Override
            public void done(Define.ErrorInfo errorInfo, String response) {
                // cb must not be null. It receives whatever Captcha.parse returns even when the
                // error code is nonzero, so check the code first.
                cb.onGetCaptcha(errorInfo.getErrorCode(), errorInfo.getErrorMessage(), Captcha.parse(ClientInternal.dataOf(response)));
            }
        });
    }

    public void updateCaptcha(final UpdateCaptchaCb cb) {
        // Same request and parsing as getCaptcha; only the callback interface differs.
        WChatClient.at(0).getCoreClient().requestSession("/captcha/get", null, new Define.RequestSessionCb() {
            @Override
            public void done(Define.ErrorInfo errorInfo, String response) {
                cb.onUpdateCaptcha(errorInfo.getErrorCode(), errorInfo.getErrorMessage(), Captcha.parse(ClientInternal.dataOf(response)));
            }
        });
    }

    public void validateCaptcha(String captchaId, String captchaCode, final ClientManager.CallBack cb) {
        // The id and the code are sent as captcha_id and captcha_code. The callback gets only the
        // error code and message.
        HashMap<String, String> params = new HashMap<>();
        params.put("captcha_id", captchaId);
        params.put("captcha_code", captchaCode);
        WChatClient.at(0).getCoreClient().requestSession("/captcha/validate", params, new Define.RequestSessionCb() {
            @Override
            public void done(Define.ErrorInfo errorInfo, String response) {
                cb.done(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
            }
        });
    }

    public interface GetCaptchaCb {
        void onGetCaptcha(int errorCode, String errorMessage, Captcha captcha);
    }

    public interface UpdateCaptchaCb {
        void onUpdateCaptcha(int errorCode, String errorMessage, Captcha captcha);
    }
}
