/*
 * Stand-in for Xiaomi push's MiPushClient (not served), as on a device without the Xiaomi push
 * service: registering reaches no server, so no registration id is ever given.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void resumePush(Context context, String category) {
    }

    public static void pausePush(Context context, String category) {
    }

    public static String getRegId(Context context) {
        return null;
    }
}
