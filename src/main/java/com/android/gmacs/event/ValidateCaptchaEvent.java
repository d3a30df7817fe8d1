/*
 * Posted by GmacsManager after validation; isSuccess is errorCode == 0, and on success the message
 * has already been resent.
 */
package com.android.gmacs.event;

import com.common.gmacs.parse.message.Message;

/**
 * 验证码的校验结果；通过时消息已重新发送。
 */
public class ValidateCaptchaEvent {
    public final boolean isSuccess;
    public final Message message;

    public ValidateCaptchaEvent(boolean isSuccess, Message message) {
        this.isSuccess = isSuccess;
        this.message = message;
    }
}
