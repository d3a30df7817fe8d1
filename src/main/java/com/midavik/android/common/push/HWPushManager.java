/*
 * Holds Huawei push state in static fields and wraps the agent's PushManager calls. init asks for
 * a token asynchronously. The token later arrives through HWMessageReceiver.onToken, which stores
 * it with setToken and then calls the callback saved by register. register only records the device
 * id and callback, so it must run before the token arrives for the callback to fire. uploadMap
 * sends the stored device id and token as tags, so it is useful only after both are set.
 */
package com.midavik.android.common.push;

import com.midavik.android.common.utils.LogUtil;
import com.dortefen.wand.spi.android.ServiceProvider;
import com.huawei.android.pushagent.api.PushManager;

import java.util.HashMap;
import java.util.Map;

public class HWPushManager {
    private static final String DEVICE_ID = "device_id";
    private static final String TOKEN = "token";
    private static String deviceId;
    private static String token = "";
    private static OnResult onRegisterResult;

    /**
     * HWPush初始化
     */
    public static void init() {
        LogUtil.e("hwpush", "INIT");
        PushManager.requestToken(ServiceProvider.getApplication());
    }

    public static void resume() {
        PushManager.enableReceiveNormalMsg(ServiceProvider.getApplication(), true);
    }

    public static void stop() {
        PushManager.enableReceiveNormalMsg(ServiceProvider.getApplication(), false);
    }

    public static void register(String deviceId, final OnResult onRegisterResult) {
        LogUtil.e("hwpush", "register deviceId" + deviceId);
        HWPushManager.deviceId = deviceId;
        HWPushManager.onRegisterResult = onRegisterResult;
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        HWPushManager.token = token;
    }

    public static OnResult getOnRegisterResult() {
        return onRegisterResult;
    }

    public static void uploadMap() {
        Map<String, String> tagMaps = new HashMap<String, String>();
        tagMaps.put(DEVICE_ID, deviceId);
        tagMaps.put(TOKEN, token);
        PushManager.setTags(ServiceProvider.getApplication(), tagMaps);
    }
}
