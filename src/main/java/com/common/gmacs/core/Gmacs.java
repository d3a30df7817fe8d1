/*
 * Gathers SDK constants as enums that each pair a name with the int value (and, for errors, the
 * message) that callers send or compare. It also keeps one shared instance that holds the
 * logged-in user's profile. ContentWrapper splits a server reply into code, msg and data, and
 * keeps data as raw text for a later parse.
 */
package com.common.gmacs.core;

import com.common.gmacs.parse.message.GmacsUserInfo;

import org.json.JSONObject;

/**
 * SDK 常量：错误码、会话类型、用户来源，以及服务端应答的外层结构；实例保存登录用户的资料（头像、性别）。
 */
public class Gmacs {
    /**
     * Created eagerly with the class, so getInstance never returns null; the profile inside has no
     * locking, and setUserInfo simply replaces the reference.
     */
    private static final Gmacs INSTANCE = new Gmacs();
    private GmacsUserInfo userInfo;

    public static Gmacs getInstance() {
        return INSTANCE;
    }

    /**
     * 登录用户的资料，登录前为 null。
     */
    public GmacsUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(GmacsUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public enum Error {
        ERROR_INVALID_PARAM(40001, "参数不合法"),
        ERROR_CONNECTION_INVALID(40002, "连接已断开或未登录"),
        ERROR_JSON_PARSE(40003, "数据解析失败"),
        ERROR_PARAMS_OUT_OF_RANGE(40004, "参数超出范围");

        private final int errorCode;
        private final String errorMessage;

        Error(int errorCode, String errorMessage) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }

    public enum TalkType {
        TALKTYPE_NORMAL(2);

        private final int value;

        TalkType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum UserSource {
        USERSOURCE_YINGCAI(53);

        private final int value;

        UserSource(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum UserType {
        USERTYPE_NORMAL(0);

        private final int value;

        UserType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 服务端应答 {"code":0,"msg":"","data":{...}}
     */
    public static class ContentWrapper {
        private int code;
        private String msg;
        private String data;

        /**
         * Returns null when the text is not such an object.
         */
        public static ContentWrapper parse(String response) {
            // Any parse failure, such as non-JSON text or a JSON array, is caught and gives null,
            // so callers must null-check before reading fields.
            try {
                JSONObject jo = new JSONObject(response);
                ContentWrapper wrapper = new ContentWrapper();
                // Missing keys fall back to org.json defaults: code becomes 0 and msg becomes an
                // empty string, so a reply without code looks the same as code 0.
                wrapper.code = jo.optInt("code");
                wrapper.msg = jo.optString("msg");
                // A nested object or array under data comes back as its JSON text, e.g.
                // {"data":{"a":1}} gives the string {"a":1}; a missing data key gives an empty
                // string.
                wrapper.data = jo.optString("data");
                return wrapper;
            } catch (Exception e) {
                return null;
            }
        }

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public String getData() {
            return data;
        }
    }
}
