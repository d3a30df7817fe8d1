package com.dortefen.certify;

/**
 * Result codes of a certification. The code is also the Activity result code sent back to the
 * caller.
 */
public enum ErrorCode {
    SUCCESS(0, "认证成功"),
    CANCEL(2, "用户取消"),
    CERTIFING(3, "认证审核中"),
    NET_ERROR(-2, "网络错误，请重试"),
    JSON_ERROR(-3, "数据解析失败"),
    NO_PERMISSION(-4, "没有权限"),
    system_error(-5, "系统错误"),
    faceauth_error(4001, "人脸认证失败"),
    tencent_error(4002, "腾讯认证失败"),
    tencent_format_error(4003, "腾讯认证返回格式错误"),
    idcard_more_error(10003, "身份证已被认证");

    private final int code;
    private final String msg;

    ErrorCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * The ErrorCode with this code, or null.
     */
    public static ErrorCode value(int code) {
        for (ErrorCode errorCode : values()) {
            if (errorCode.code == code) {
                return errorCode;
            }
        }
        return null;
    }
}
