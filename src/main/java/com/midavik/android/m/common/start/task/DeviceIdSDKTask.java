/*
 * Startup task that calls DeviceIdSDKHelper.initDeviceIdSDK, which takes no Context, and always
 * returns true.
 */
package com.midavik.android.m.common.start.task;

import android.content.Context;

import com.dortefen.client_framework.utils.DeviceIdSDKHelper;
import com.dortefen.hrg.zstartup.BaseInitTask;

public class DeviceIdSDKTask extends BaseInitTask {
    @Override
    public Boolean create(Context context) {
        DeviceIdSDKHelper.initDeviceIdSDK();
        return true;
    }
}
