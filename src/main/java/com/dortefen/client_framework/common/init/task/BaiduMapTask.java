/*
 * Startup task that initializes the Baidu map SDK with the application from ServiceProvider, not
 * the passed context, and always reports success.
 */
package com.dortefen.client_framework.common.init.task;

import android.content.Context;

import com.baidu.mapapi.SDKInitializer;
import com.dortefen.hrg.zstartup.BaseInitTask;
import com.dortefen.wand.spi.android.ServiceProvider;

public class BaiduMapTask extends BaseInitTask {
    @Override
    public Boolean create(Context context) {
        SDKInitializer.initialize(ServiceProvider.getApplication());
        return true;
    }
}
