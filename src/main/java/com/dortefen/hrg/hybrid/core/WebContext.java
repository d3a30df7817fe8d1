/*
 * Per-session handle tying one web invocation to its RichWebView, the calling JavaScript interface
 * and a session id. callbackWeb sends data back to the page through the web view, using the
 * interface's callback function name. The register methods pass handlers to the registrars the
 * view's Activity supplied and do nothing when there are none.
 */
package com.dortefen.hrg.hybrid.core;

import android.app.Activity;
import android.content.Context;

import com.dortefen.hrg.hybrid.api.AbsJavascriptInterface;
import com.dortefen.hrg.hybrid.api.activityresult.interf.IActivityResultHandler;
import com.dortefen.hrg.hybrid.api.activityresult.interf.IActivityResultRegister;
import com.dortefen.hrg.hybrid.api.life.IActivityLifeHandler;
import com.dortefen.hrg.hybrid.api.life.IActivitylifeRegister;

public class WebContext implements IWebContext {

    private final RichWebView webView;
    private final Context context;
    private final String sessionId;
    /**
     * Provides the page function name that callbackWeb passes to the web view.
     */
    private AbsJavascriptInterface javascriptInterface;


    public WebContext(AbsJavascriptInterface javascriptInterface, RichWebView webView, String sessionId) {
        this.javascriptInterface = javascriptInterface;
        this.webView = webView;
        // Context is read from the view once, so a null webView throws here; getActivity asks the
        // view on each call instead.
        this.context = webView.getContext();
        this.sessionId = sessionId;
    }

    public RichWebView getWebView() {
        return webView;
    }

    public Context getContext() {
        return context;
    }

    public Activity getActivity() {
        return webView.getActivity();
    }


    @Override
    public boolean callbackWeb(Object data) {
        // Returns false without touching the page when the interface is missing; otherwise it
        // returns the web view's result, which RichWebView always sets to true.
        if (null != webView && null != javascriptInterface) {
            return webView.callbackWeb(sessionId, javascriptInterface.callbackFunParams(), data);
        }

        return false;
    }



    @Override
    public void registerOnActivityResultListener(int requestCode, WebContext context, IActivityResultHandler handler) {
        // The handler is dropped when the Activity given to init does not implement the
        // activity-result registrar.
        IActivityResultRegister activityResultRegister = webView.getActivityResultRegister();
        if (null != activityResultRegister) {
            activityResultRegister.registerOnActivityResultListener(requestCode, context, handler);
        }
    }



    @Override
    public void registerOnActivityLifeListener(WebContext context, IActivityLifeHandler handler) {
        // Likewise, nothing is registered when the Activity does not implement the lifecycle
        // registrar.
        IActivitylifeRegister activitylifeRegister = webView.getActivitylifeRegister();
        if (null != activitylifeRegister) {
            activitylifeRegister.registerOnActivitylifeListener(context, handler);
        }
    }




}
