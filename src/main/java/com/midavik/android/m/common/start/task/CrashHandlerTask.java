/*
 * Startup task that starts the CrashHandler singleton with the Context given by the startup
 * framework and then returns true.
 */
package com.midavik.android.m.common.start.task;

import android.content.Context;

import com.midavik.android.m.common.crash.CrashHandler;
import com.dortefen.hrg.zstartup.BaseInitTask;

public class CrashHandlerTask extends BaseInitTask {

    @Override
    public Boolean create(Context context) {
        CrashHandler.getInstance().init(context);
        return true;
    }
}
