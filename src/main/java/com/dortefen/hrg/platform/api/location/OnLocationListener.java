/*
 * Callback for location results and diagnostic messages. The two int constants give status codes
 * of 1 for a received location and 2 for a diagnostic.
 */
package com.dortefen.hrg.platform.api.location;

import com.dortefen.hrg.platform.api.location.bean.ZLocationBean;

public interface OnLocationListener {
    /**
     * 接收到定位的状态码
     */
    int RECEIVE_TAG_SUCCESS = 1;

    /**
     * 接收到诊断信息的状态码
     */
    int RECEIVE_TAG_DIAGNOSTIC = 2;

    /**
     * 接受定位信息回调
     * @param bean
     */
    void onReceiveLocation(ZLocationBean bean);

    /**
     * 定位诊断信息回调
     * @param wuBaLocationType
     * @param wuBaDiagnosticType
     * @param wuBaDiagnosticMessage
     */
    void onLocDiagnosticMessage(int wuBaLocationType, int wuBaDiagnosticType,
                                String wuBaDiagnosticMessage);
}
