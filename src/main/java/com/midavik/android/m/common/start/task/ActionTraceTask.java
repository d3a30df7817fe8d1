/*
 * Startup task that starts the action-trace report service with the Application from
 * ServiceProvider, not the Context passed in, and then returns true.
 */
package com.midavik.android.m.common.start.task;

import android.content.Context;

import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.hrg.zstartup.BaseInitTask;
import com.dortefen.wand.spi.android.ServiceProvider;

public class ActionTraceTask extends BaseInitTask {

    @Override
    public Boolean create(Context context) {
        ActionTrace.startReportService(ServiceProvider.getApplication());
        return true;
    }
}
