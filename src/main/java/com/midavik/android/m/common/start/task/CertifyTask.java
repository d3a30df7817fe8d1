/*
 * Startup task that starts the CertifyApp singleton with a fixed app id string and always returns
 * true.
 */
package com.midavik.android.m.common.start.task;

import android.content.Context;

import com.dortefen.certify.CertifyApp;
import com.dortefen.hrg.zstartup.BaseInitTask;

public class CertifyTask extends BaseInitTask {
    @Override
    public Boolean create(Context context) {
        CertifyApp.getInstance().init("YOUR_CERTIFY_APP_ID");
        return true;
    }
}
