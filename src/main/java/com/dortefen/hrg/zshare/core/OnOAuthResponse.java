package com.dortefen.hrg.zshare.core;

import com.dortefen.hrg.zshare.core.info.OAuthInfo;

/**
 * OAuth interface listener
 *
 */
public interface OnOAuthResponse {

    /**
     * OAuth request has been sent
     * @param platform
     */
    void onSending(Platform.OAuthType platform);

    /**
     * OAuth request completed
     * @param platform
     * @param currentOAuthInfo the infos which return from the callback. you can get any you what.
     * 包含了大部分信息了。
     */
    void onCompleted(Platform.OAuthType platform, OAuthInfo currentOAuthInfo);

    /**
     * OAuth action canceled
     * @param platform
     */
    void onCanceled(Platform.OAuthType platform);

    /**
     * OAuth action failed
     * @param platform
     * @param msg error msg
     */
    void onFailed(Platform.OAuthType platform, String msg);
}
