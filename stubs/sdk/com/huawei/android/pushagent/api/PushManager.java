/*
 * Stand-in for Huawei's old pushagent PushManager (not served), as on a device without Huawei push: no
 * token is ever delivered. The app's own com.midavik.android.common.push.PushManager is another class;
 * HWPushManager imports this one by name.
 */
package com.huawei.android.pushagent.api;

import android.content.Context;

import java.util.Map;

public class PushManager {
    public static void requestToken(Context context) {
    }

    public static void enableReceiveNormalMsg(Context context, boolean enable) {
    }

    public static void setTags(Context context, Map<String, String> tags) {
    }
}
