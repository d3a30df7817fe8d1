/*
 * Startup task that configures the ZShare library with the QQ and WeChat keys from ShareConstants.
 * It uses the application from ServiceProvider instead of the passed context, and always reports
 * success.
 */
package com.dortefen.client_framework.common.init.task;

import android.app.Application;
import android.content.Context;

import com.dortefen.client_framework.common.share.ShareConstants;
import com.dortefen.hrg.zshare.ZShare;
import com.dortefen.hrg.zshare.ZShareConfig;
import com.dortefen.hrg.zstartup.BaseInitTask;
import com.dortefen.wand.spi.android.ServiceProvider;

public class ShareInitTask extends BaseInitTask {

    @Override
    public Boolean create(Context context) {
        initZShare(ServiceProvider.getApplication());
        return true;
    }

    private static void initZShare(Application application) {
        // The WeChat key is passed both as the app key and as the publish key.
        ZShareConfig zShareConfig = new ZShareConfig.Builder()
                .setQQAppKey(ShareConstants.QQ_APP_KEY)
                .setWXAppKey(ShareConstants.WX_APP_KEY)
                .setWXAppPublishKey(ShareConstants.WX_APP_KEY)
                .build();
        ZShare.init(application, zShareConfig);
    }
}
