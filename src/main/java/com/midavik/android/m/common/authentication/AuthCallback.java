package com.midavik.android.m.common.authentication;

/**
 * Receives the certify SDK result code and a label such as succeed or cancel.
 */
public interface AuthCallback {

    /**
     * 认证结果处理
     * @param resultCode 结果码
     * @param resultMsg  结果信息
     */
    void onResult(int resultCode, String resultMsg);
}
