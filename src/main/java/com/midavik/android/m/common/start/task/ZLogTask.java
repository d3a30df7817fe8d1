/*
 * Startup task that hands the startup Context to ZLogInitializer.init and then returns true.
 */
package com.midavik.android.m.common.start.task;

import android.content.Context;

import com.dortefen.client_framework.zlog.ZLogInitializer;
import com.dortefen.hrg.zstartup.BaseInitTask;

public class ZLogTask extends BaseInitTask {

    @Override
    public Boolean create(Context context) {
        ZLogInitializer.init(context);
        return true;
    }
}
