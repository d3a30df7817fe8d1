// Stands in for the wsrtc SDK's common request values (not served).
package com.dortefen.wsrtc.network;

public class CommonBean {
    private String rtcAppid;
    private String imToken;
    private String imAppid;
    private String userId;
    private String source;
    private String clientType;
    private String deviceId;

    public String getRTCAppid() {
        return rtcAppid;
    }

    public String getImToken() {
        return imToken;
    }

    public String getImAppid() {
        return imAppid;
    }

    public String getUserId() {
        return userId;
    }

    public String getSource() {
        return source;
    }

    public String getClientType() {
        return clientType;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
