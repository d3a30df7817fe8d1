package com.dortefen.hrg.zstartup;

import android.content.Context;

/**
 * One start-up step, created and run once per process by ZInitializer.
 */
public abstract class BaseInitTask {

    /**
     * Does the step's work; the result tells whether it succeeded.
     */
    public abstract Boolean create(Context context);
}
