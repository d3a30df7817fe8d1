/*
 * Collects the push settings through chained setters, each assigning one field and returning the
 * same object. The fields are package-private, so only code in this package reads them;
 * Push.initPush keeps the object. Booleans left unset stay false and strings stay null.
 */
package com.dortefen.wbpush;

/**
 * Push初始化配置
 */
public class PushConfig {

    /**
     * App credentials are kept as given, with no checks made on them.
     */
    String appId;
    String appKey;
    String launcherActivityName;
    boolean enableLog;
    boolean onlineEnvironment;
    boolean enableJump;
    boolean enableMiPush;

    public PushConfig setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public PushConfig setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    /**
     * 点击通知时打开的页面
     */
    public PushConfig setLauncherActivityName(String launcherActivityName) {
        this.launcherActivityName = launcherActivityName;
        return this;
    }

    public PushConfig setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
        return this;
    }

    public PushConfig setOnlineEnvironment(boolean onlineEnvironment) {
        this.onlineEnvironment = onlineEnvironment;
        return this;
    }

    /**
     * 为true时SDK自己处理通知跳转，否则交给WPushListener.onNotificationClicked
     */
    public PushConfig setEnableJump(boolean enableJump) {
        this.enableJump = enableJump;
        return this;
    }

    public PushConfig setEnableMiPush(boolean enableMiPush) {
        this.enableMiPush = enableMiPush;
        return this;
    }
}
