/*
 * Pairs a captcha with the message waiting on it. GmacsManager posts it after both fetching and
 * refreshing a captcha, so subscribers handle both the same way.
 */
package com.android.gmacs.event;

import com.common.gmacs.parse.captcha.Captcha;
import com.common.gmacs.parse.message.Message;

/**
 * 发消息需要先输入验证码：验证码与待发的消息。
 */
public class GetCaptchaEvent {
    private final Captcha captcha;
    private final Message message;

    public GetCaptchaEvent(Captcha captcha, Message message) {
        this.captcha = captcha;
        this.message = message;
    }

    public Captcha getCaptcha() {
        return captcha;
    }

    public Message getMessage() {
        return message;
    }
}
