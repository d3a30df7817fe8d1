/*
 * Startup task that sets up Fresco with its default configuration from the given Context and
 * returns true.
 */
package com.midavik.android.m.common.start.task;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.dortefen.hrg.zstartup.BaseInitTask;

public class FrescoTask extends BaseInitTask {

    @Override
    public Boolean create(Context context) {
        Fresco.initialize(context);
        return true;
    }
}
