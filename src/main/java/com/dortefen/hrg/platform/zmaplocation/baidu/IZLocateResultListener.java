/*
 * Callback contract receiving either a converted location bean or an SDK diagnostic code pair with
 * its message.
 */
package com.dortefen.hrg.platform.zmaplocation.baidu;

import com.dortefen.hrg.platform.api.location.bean.ZLocationBean;

public interface IZLocateResultListener {

    void onReceiveLocation(ZLocationBean bean);

    void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage);
}
