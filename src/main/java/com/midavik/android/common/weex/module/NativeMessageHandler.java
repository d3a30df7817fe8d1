/*
 * Maps a fixed set of key names to native values, returned as strings for the Weex side: stored
 * role and uid, app version code and name, device model, device id, OS version, and the user's
 * mobile number. Any unknown, null or empty key gives null.
 */
package com.midavik.android.common.weex.module;

import android.os.Build;
import android.text.TextUtils;

import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.utils.DeviceUtil;
import com.dortefen.wand.spi.android.ServiceProvider;
import com.midavik.android.common.utils.SPUtil;

/**
 * 本地处理的消息
 */

public class NativeMessageHandler {
    /**
     * 会进行对应 的消息体组装工作
     */
    public static String handleMessage(String key) {
        String result = null;
        if (!TextUtils.isEmpty(key)) {
            // A String switch matches exactly and is case-sensitive, so "UID" falls through to
            // default.
            switch (key) {
                case "role":
                    result = SPUtil.getRole();
                    break;
                case "uid":
                    result = SPUtil.getUId();
                    break;
                case "versionCode":
                    // Concatenating with "" turns the numeric version code into a string, for
                    // example 42 becomes "42".
                    result = DeviceUtil.getVersionCode() + "";
                    break;
                case "versionName":
                    result = DeviceUtil.getVersionName();
                    break;
                case "deviceType":
                    result = Build.MODEL;
                    break;
                case "deviceId":
                    // Reads the device id through the application context, not through any page
                    // context.
                    result = DeviceUtil.getIMEI(ServiceProvider.getApplication());
                    break;
                case "osVersion":
                    // Adds the "android_" prefix to the release string, so release "9" gives
                    // "android_9".
                    result = "android_" + Build.VERSION.RELEASE;
                    break;
                case "phoneNumber":
                    result = UserInstance.getUserInstance().getUserMobile();
                    break;
                default:
                    result = null;
                    break;
            }
        }
        return result;
    }
}
