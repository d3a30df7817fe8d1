/*
 * Startup task that hands the Context to the provide method of the Graph singleton and then
 * returns true.
 */
package com.midavik.android.m.common.start.task;

import android.content.Context;

import com.midavik.android.m.common.Graph;
import com.dortefen.hrg.zstartup.BaseInitTask;

public class GraphTask extends BaseInitTask {

    @Override
    public Boolean create(Context context) {
        Graph.INSTANCE.provide(context);
        return true;
    }
}
