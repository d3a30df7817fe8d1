/*
 * Callbacks for a share's outcome: success, failure with a message, or cancel.
 */
package com.dortefen.client_framework.common.share;

/**
 * 分享结果，platform 为分享渠道
 */
public interface OnShareListener {

    void onShareSuccess(String platform);

    void onShareFail(String platform, String msg);

    void onShareCancel(String platform);
}
