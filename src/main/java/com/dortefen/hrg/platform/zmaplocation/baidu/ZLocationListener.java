/*
 * Forwards the location SDK's two callbacks to one result listener. Each location is converted to
 * the app's own bean first, and diagnostics are passed through unchanged.
 */
package com.dortefen.hrg.platform.zmaplocation.baidu;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.dortefen.hrg.platform.zmaplocation.baidu.util.ZLocationBaiduConverter;

/**
 * Baidu SDK listener that hands each fix, converted to a ZLocationBean, and each diagnostic message
 * to an IZLocateResultListener.
 */
public class ZLocationListener extends BDAbstractLocationListener {

    /**
     * May be null; both callbacks then do nothing.
     */
    private final IZLocateResultListener resultListener;

    public ZLocationListener(IZLocateResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        if (resultListener != null) {
            // The conversion runs before the call, so the listener only ever receives
            // ZLocationBean values, never the SDK's BDLocation.
            resultListener.onReceiveLocation(ZLocationBaiduConverter.convert(bdLocation));
        }
    }

    @Override
    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
        if (resultListener != null) {
            resultListener.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
        }
    }
}
