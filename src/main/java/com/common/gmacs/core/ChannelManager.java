/*
 * Holds the host app's identity, set by init. appName is static, so init changes it for every
 * reader.
 */
package com.common.gmacs.core;

/**
 * 接入方应用的信息；appName 也是保存图片的目录名。
 */
public class ChannelManager {
    private static final ChannelManager INSTANCE = new ChannelManager();
    /**
     * Stays gmacs until init runs.
     */
    public static String appName = "gmacs";
    /**
     * These fields are package-private, so they are visible only within this package.
     */
    String clientType;
    String appVersion;
    String appId;

    public static ChannelManager getInstance() {
        return INSTANCE;
    }

    public void init(String appName, String clientType, String appVersion, String appId) {
        ChannelManager.appName = appName;
        this.clientType = clientType;
        this.appVersion = appVersion;
        this.appId = appId;
    }
}
