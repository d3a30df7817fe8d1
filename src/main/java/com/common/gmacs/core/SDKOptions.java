/*
 * Options holder for one client. Its package-private fields are read by WChatClient, which takes
 * talkLimit from the first options only.
 */
package com.common.gmacs.core;

/**
 * 一个客户端的初始化选项。
 */
public class SDKOptions {
    final String appId;
    String clientType;
    boolean consoleLogEnable;
    int talkLimit;

    public SDKOptions(String appId) {
        this.appId = appId;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setConsoleLogEnable(boolean consoleLogEnable) {
        this.consoleLogEnable = consoleLogEnable;
    }

    public void setTalkLimit(int talkLimit) {
        this.talkLimit = talkLimit;
    }
}
