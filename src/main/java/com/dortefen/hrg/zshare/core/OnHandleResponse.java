package com.dortefen.hrg.zshare.core;

import com.dortefen.hrg.zshare.core.info.ZShareInfo;

/**
 * Share Interface Listener
 *
 */
public interface OnHandleResponse {

    /**
     * Share info received
     * @param info
     */
    void onGetShareInfo(ZShareInfo info);

    /**
     * Share request has been sent
     * @param platform
     */
    void onSharing(int platform);

    /**
     * Share request completed
     * @param platform
     */
    void onCompleted(int platform);

    /**
     * Share action canceled
     * @param platform
     */
    void onCanceled(int platform);

    /**
     * Share action failed
     * @param platform
     */
    void onFailed(int platform, String msg);

}
