/* Stand-in for Webank's old face SDK (WbFaceVerifyResult, not served). */
package com.webank.facelight.api.result;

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
