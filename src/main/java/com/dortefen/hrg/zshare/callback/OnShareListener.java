package com.dortefen.hrg.zshare.callback;

import com.dortefen.hrg.zshare.core.info.ZShareInfo;

/**
 * @Desc share listener
 */
public interface OnShareListener {

    /**
     * Share info received
     * @param info Share info
     */
    void onGetShareInfo(ZShareInfo info);

    /**
     * Share request has been sent
     * @param platform Platform representation
     */
    void onSharing(int platform);

    /**
     * Share request completed
     * @param platform Platform representation
     */
    void onCompleted(int platform);

    /**
     * Share action canceled
     * @param platform Platform representation
     */
    void onCanceled(int platform);

    /**
     * Share action failed
     * @param platform Platform representation
     * @param errMsg Error Message
     */
    void onFailed(int platform, String errMsg);

}
