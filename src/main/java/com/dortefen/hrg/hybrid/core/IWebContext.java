/*
 * The operations parsers and WebContext share: reach the web view, its Context and Activity, send
 * data back to the page, and register activity-result and lifecycle handlers with the hosting
 * Activity.
 */
package com.dortefen.hrg.hybrid.core;

import android.app.Activity;
import android.content.Context;

import com.dortefen.hrg.hybrid.api.activityresult.interf.IActivityResultHandler;
import com.dortefen.hrg.hybrid.api.life.IActivityLifeHandler;

public interface IWebContext {
    RichWebView getWebView();

    Context getContext();

    Activity getActivity();

    /**
     * Returns whether the data was sent; WebContext returns false when it has no web view or
     * JavaScript interface.
     */
    boolean callbackWeb(Object data);

    /**
     * 注册返回监听
     * @param requestCode
     * @param context
     * @param handler
     */
    void registerOnActivityResultListener(int requestCode, WebContext context, IActivityResultHandler handler);

    void registerOnActivityLifeListener(WebContext context, IActivityLifeHandler handler);
}
