package com.dortefen.wos;

/**
 * 上传失败的错误码与信息
 */
public class WError {

    public final int errorCode;
    public final String errorMsg;

    public WError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "WError{" + errorCode + ", " + errorMsg + "}";
    }
}
