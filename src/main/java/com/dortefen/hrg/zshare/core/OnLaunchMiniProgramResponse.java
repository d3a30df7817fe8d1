package com.dortefen.hrg.zshare.core;

/**
 * Launch Mini Program Interface Listener
 *
 */
public interface OnLaunchMiniProgramResponse {

    /**
     * Launch Mini Program request has been sent
     * @param type
     */
    void onSending(Platform.MiniProgramType type);

    /**
     * Launch Mini Program request completed
     * @param type
     * @param msg
     */
    void onCompleted(Platform.MiniProgramType type, String msg);

    /**
     * Launch Mini Program request failed
     * @param msg error msg
     */
    void onFailed(Platform.MiniProgramType type, String msg);
}
