/* Stand-in for the Tencent-cloud face SDK (WbFaceVerifyResult, not served). */
package com.tencent.cloud.huiyansdkface.facelight.api.result;

public class WbFaceVerifyResult {
    private boolean success;
    private WbFaceError error;

    public boolean isSuccess() {
        return success;
    }

    public WbFaceError getError() {
        return error;
    }
}
