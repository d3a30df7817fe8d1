/*
 * Defines integer result codes and maps some of them to user-facing Chinese messages through
 * getError. By value, the codes fall into groups: 100000-range client failures, 400000-range login
 * and verification states, 500000 for network, 600001 for JSON parsing and 800000-range server
 * failures. Smaller codes such as 0, 9, 100, 1101 and -4000 sit alongside them. String error keys
 * for the SMS verification cases are kept next to their numeric codes.
 */
package com.dortefen.client.framework.protoconfig.constant;

/**
 * 响应码约定
 */
public class ResultCode {
    /**
     * 响应成功
     */
    public static final int SUCCESS = 0;
    /**
     * 解析错误
     */
    public static final int PARSE_ERROR = 1101;
    /**
     * try catch 内部未知异常
     */
    public static final int FAIL_TRY_CATCH = 100;
    /**
     * 客户端处理失败
     */
    public static final int FAIL_CLIENT = 100000;
    public static final int FAIL_OFFLINE = 100001;
    public static final int FAIL_RECONNECT = 100002;
    public static final int FAIL_LOGIN = 100003;
    public static final int FAIL_NETWORK = 500000;
    /**
     * 服务端处理失败
     */
    public static final int FAIL_SERVER = 800000;
    /**
     * 服务端返回数据异常
     */
    public static final int FAIL_SERVER_DATA = 800001;
    /**
     * 服务端返回其他数据
     */
    public static final int FAIL_OTHER_SERVER = 800002;
    /**
     * 服务端返回其他数据
     */
    public static final int FAIL_OTHER_SERVER_DATA = 800003;
    /**
     * 使用中用户帐号在其他地方登录
     */
    public static final int USER_LOGIN = 100004;
    /**
     * 请求超时
     */
    public static final int TIMEOUT = 9;

    /**
     * json解析失败
     */
    public static final int ERROR_JSON_PARSE = 600001;

    public static int JSON_CONVERT_ERROR = -4000;

    /**
     * Starts from the fallback text 错误代码: plus the code and replaces it only for the listed cases.
     * For example, getError(1101) has no case and returns 错误代码:1101; SUCCESS, FAIL_RECONNECT,
     * FAIL_LOGIN and USER_LOGIN also fall through to the fallback. FAIL_OTHER_SERVER and
     * FAIL_OTHER_SERVER_DATA share one message. Case labels must be compile-time constants, so
     * only final fields can be added as cases here.
     */
    public static String getError(int errorCode) {
        String errorMsg = "错误代码:" + errorCode;
        switch (errorCode) {
            case TIMEOUT:
                errorMsg = "请求超时";
                break;
            case FAIL_TRY_CATCH:
                errorMsg = "未知错误";
                break;
            case FAIL_CLIENT:
                errorMsg = "客户端处理失败";
                break;
            case FAIL_OFFLINE:
                errorMsg = "客户端掉线";
                break;
            case FAIL_SERVER:
                errorMsg = "服务器处理失败";
                break;
            case FAIL_SERVER_DATA:
                errorMsg = "网络不给力哦～";
                break;
            case FAIL_OTHER_SERVER:
            case FAIL_OTHER_SERVER_DATA:
                errorMsg = "网络有问题，请稍后重试";
                break;
            case FAIL_NETWORK:
                errorMsg = "网络连接错误";
                break;
            case ERROR_JSON_PARSE:
                errorMsg = "json 解析失败";
                break;
            default:
                break;
        }
        return errorMsg;
    }

    /**
     * Returns one fixed message with no code attached and does not go through getError.
     */
    public static String getServerDataError() {
        String errorMsg = "服务端数据异常";
        return errorMsg;
    }

    public static final int LOGIN_CODE_DANGER = 400005;
    public static final int LOGIN_CODE_PHONE = 400006;
    public static final int LOGIN_IMAGE_CODE = 400007;
    public static final int VERIFY_CODE = 400008;

    /**
     * 需要短信验证码验证
     */
    public static final int NEED_SMS_CODE_VALIDATION = 400003;
    /**
     * 短信验证码过期或不正确
     */
    public static final int SMS_CODE_INVALIDATION = 400004;
    public static final String ERROR_NEED_SMS_CODE_VALIDATION = "ERROR_NEED_SMS_CODE_VALIDATION";
    public static final String ERROR_SMSCODE_WRONG = "ERROR_SMSCODE_WRONG";
}
