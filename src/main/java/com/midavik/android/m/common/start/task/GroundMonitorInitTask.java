/*
 * Startup task that creates a GroundMonitor and registers it for foreground and background
 * callbacks, then reports success by returning true.
 */
package com.midavik.android.m.common.start.task;

import android.content.Context;

import com.midavik.android.m.GroundMonitor;
import com.dortefen.hrg.zstartup.BaseInitTask;

public class GroundMonitorInitTask extends BaseInitTask {

    @Override
    public Boolean create(Context context) {
        // 后台监听
        new GroundMonitor().init();
        return true;
    }
}
