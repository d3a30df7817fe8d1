/*
 * Base for web-invoke parsers: it keeps the WebContext it was built with and hands web view,
 * Context, Activity and page-callback requests to it. Its empty onActivityResult and lifeCycle let
 * subclasses override only the events they handle.
 */
package com.dortefen.hrg.hybrid.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dortefen.hrg.hybrid.api.activityresult.interf.IActivityResultHandler;
import com.dortefen.hrg.hybrid.api.interf.IWebInvokeParser;
import com.dortefen.hrg.hybrid.api.life.IActivityLifeHandler;
import com.dortefen.hrg.hybrid.api.life.LifeType;

public abstract class AbstractWebInvokeParser<T> implements IWebInvokeParser<T>, IActivityResultHandler, IActivityLifeHandler, IWebContext {
    private final WebContext context;

    public AbstractWebInvokeParser(WebContext context) {
        this.context = context;
    }

    @Override
    public RichWebView getWebView() {
        return context.getWebView();
    }

    @Override
    public Context getContext() {
        return context.getContext();
    }

    @Override
    public Activity getActivity() {
        return context.getActivity();
    }

    @Override
    public boolean callbackWeb(Object data) {
        return context.callbackWeb(data);
    }

    /**
     * Empty by default; subclasses that registered for a request code override this.
     */
    @Override
    public void onActivityResult(WebContext context, int requestCode, int resultCode, Intent data) {

    }


    @Override
    public void registerOnActivityResultListener(int requestCode, WebContext context, IActivityResultHandler handler) {
        // The parameter shadows the field, so this calls the WebContext passed in, which forwards
        // to its own web view's registrar; a null argument throws here.
        context.registerOnActivityResultListener(requestCode, context, handler);
    }

    @Override
    public void registerOnActivityLifeListener(WebContext context, IActivityLifeHandler handler) {
        // Same shadowing as above: the passed WebContext receives the call, not the stored one.
        context.registerOnActivityLifeListener(context, handler);
    }

    /**
     * Empty by default; subclasses registered through registerOnActivityLifeListener override this
     * to react.
     */
    @Override
    public void lifeCycle(LifeType life) {

    }
}
