/* Stand-in for the WOS storage SDK's error (not served). */
package com.dortefen.wos;

public class WError {
    private final int errorCode;
    private final String errorMsg;

    public WError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return "WError{" + errorCode + ", " + errorMsg + "}";
    }
}
