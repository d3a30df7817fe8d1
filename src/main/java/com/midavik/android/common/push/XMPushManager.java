/*
 * Static wrapper over MiPushClient that always uses the application from ServiceProvider. init
 * registers with the fixed app id and key. resume and stop restart or pause delivery. register
 * reports through OnResult whether a registration id can be read.
 */
package com.midavik.android.common.push;

import android.text.TextUtils;

import com.dortefen.wand.spi.android.ServiceProvider;
import com.midavik.android.common.utils.LogUtil;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * 小米推送
 */
public class XMPushManager {

    private static final String APP_ID = "mipush-app-id";
    private static final String APP_KEY = "mipush-app-key";

    public static void init() {
        LogUtil.e("xmpush", "INIT");
        MiPushClient.registerPush(ServiceProvider.getApplication(), APP_ID, APP_KEY);
    }

    public static void resume() {
        MiPushClient.resumePush(ServiceProvider.getApplication(), null);
    }

    public static void stop() {
        MiPushClient.pausePush(ServiceProvider.getApplication(), null);
    }

    /**
     * 注册后取到 regId 即成功，否则失败（PushManager 定时重试）
     */
    public static void register(String deviceId, OnResult onResult) {
        LogUtil.e("xmpush", "register deviceId" + deviceId);
        init();
        // register calls init first. It then judges the outcome only by whether getRegId returns a
        // non-empty id at this moment; a null or empty id goes to onFailed.
        if (TextUtils.isEmpty(getRegId())) {
            onResult.onFailed();
        } else {
            onResult.onSuccess();
        }
    }

    public static String getRegId() {
        return MiPushClient.getRegId(ServiceProvider.getApplication());
    }
}
