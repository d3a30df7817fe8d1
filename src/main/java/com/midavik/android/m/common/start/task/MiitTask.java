package com.midavik.android.m.common.start.task;

import android.content.Context;

import com.dortefen.client_framework.miit.MiitManager;
import com.dortefen.hrg.zstartup.BaseInitTask;

public class MiitTask extends BaseInitTask {
    @Override
    public Boolean create(Context context) {
        // The enable flag is set before init runs.
        MiitManager.getInstance().setEnable(true);
        MiitManager.getInstance().init(context);
        return true;
    }
}
