/*
 * Startup task that builds a ZShareConfig with QQ and WeChat key strings. It then starts ZShare on
 * the Application from ServiceProvider, not on the Context passed in.
 */
package com.midavik.android.m.common.start.task;

import android.app.Application;
import android.content.Context;

import com.dortefen.hrg.zshare.ZShare;
import com.dortefen.hrg.zshare.ZShareConfig;
import com.dortefen.hrg.zstartup.BaseInitTask;
import com.dortefen.wand.spi.android.ServiceProvider;

public class ZShareTask extends BaseInitTask {

    @Override
    public Boolean create(Context context) {
        initZShare(ServiceProvider.getApplication());
        return true;
    }

    private void initZShare(Application application) {
        // The same WeChat key string goes to both setWXAppKey and setWXAppPublishKey.
        ZShare.init(application, new ZShareConfig.Builder()
                .setQQAppKey("YOUR_QQ_APP_ID")
                .setWXAppKey("YOUR_WX_APP_ID")
                .setWXAppPublishKey("YOUR_WX_APP_ID")
                .build());

    }
}
