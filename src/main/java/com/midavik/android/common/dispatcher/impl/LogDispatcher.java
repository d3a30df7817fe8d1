/*
 * Handles urls with the log scheme by writing them to the Android log. It is a lazily created
 * single instance, and DisPatcher calls i after canOpen accepts the url. i returns true for every
 * url, so such an open always reports success.
 */
package com.midavik.android.common.dispatcher.impl;

import android.net.Uri;
import android.util.Log;

import com.midavik.android.common.dispatcher.idisinterface.IDispatcher;

/**
 * log
 */

public class LogDispatcher implements IDispatcher {

    private static LogDispatcher LogDispatcher;

    /**
     * Compared exactly with the parsed scheme, so "LOG" does not match.
     */
    private String scheme = "log";

    public static LogDispatcher getLogDispatcher(){
        if(LogDispatcher == null){
            synchronized (LogDispatcher.class){
                if(LogDispatcher == null){
                    LogDispatcher = new LogDispatcher();
                }
            }
        }
        return LogDispatcher;
    }

    public boolean i(String url){
        Log.i("lz","LogDispatcher string:"+url);
        return true;
    }

    @Override
    public boolean canOpen(String url) {
        Uri uri = Uri.parse(url);
        return scheme.equals(uri.getScheme());
    }
}
