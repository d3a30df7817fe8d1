/*
 * Process-wide singleton for the jump key delivered by a third-party push. callActionByPush pulls
 * the "k" field out of the JSON payload, stores it, and hands the stored key to AppLaunch; later
 * code reads it and resets it.
 */
package com.dortefen.client_framework.common.scheme;

import android.text.TextUtils;

import com.dortefen.client_core.logger.core.Logger;
import com.dortefen.client_framework.env.AppLaunch;

import org.json.JSONObject;

/**
 * 第三方推送启动渠道jumpKey管理
 */
public class PushSchemeManager {

    private String mPushJumpKey = null;

    private static class Singleton {
        private static PushSchemeManager INSTANCE = new PushSchemeManager();
    }

    public static PushSchemeManager getInstance() {
        return Singleton.INSTANCE;
    }

    public void callActionByPush(String pushInfo) {
        try {
            // A payload without "k" keeps any earlier key, and unparseable JSON is only logged, so
            // the call below may get an older key or null.
            if (new JSONObject(pushInfo).has("k")) {
                mPushJumpKey = new JSONObject(pushInfo).optString("k");
            }
        } catch (Exception e) {
            Logger.d("callActionByPush catch");
        }
        AppLaunch.parseNativeSchemeStyleSpm(mPushJumpKey);
    }

    public String getPushJumpKey() {
        return mPushJumpKey;
    }

    public void clearPushJumpKey() {
        if (!TextUtils.isEmpty(mPushJumpKey)) {
            mPushJumpKey = null;
        }
    }
}
