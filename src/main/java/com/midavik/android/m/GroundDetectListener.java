package com.midavik.android.m;

import android.app.Activity;

/**
 * Callbacks fired as the app's started-activity count reaches one, or falls to zero.
 */
public interface GroundDetectListener {
    /**
     * 应用处于前台
     */
    void onForeground(Activity activity);

    /**
     * 应用处于后台
     */
    void onBackground(Activity activity);

}
