/* Stand-in for Webank's old face SDK (WbFaceError, not served). */
package com.webank.facelight.api.result;

public class WbFaceError {
    public static final String WBFaceErrorDomainLoginServer = "WBFaceErrorDomainLoginServer";

    private final String domain;
    private final String code;
    private final String desc;
    private final String reason;

    public WbFaceError(String domain, String code, String desc, String reason) {
        this.domain = domain;
        this.code = code;
        this.desc = desc;
        this.reason = reason;
    }

    public String getDomain() {
        return domain;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getReason() {
        return reason;
    }
}
