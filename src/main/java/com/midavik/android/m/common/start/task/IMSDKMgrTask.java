package com.midavik.android.m.common.start.task;

import android.content.Context;

import com.midavik.android.m.c.im.core.IMSDKMgr;
import com.dortefen.hrg.zstartup.BaseInitTask;

public class IMSDKMgrTask extends BaseInitTask {
    @Override
    public Boolean create(Context context) {
        // Inits the IM SDK singleton. Always returns true.
        IMSDKMgr.getInstance().init();
        return true;
    }
}
