/*
 * Connects a WebView page to a PluginDispatcher. bind exposes this object to the page, exec hands
 * each call to the dispatcher, and answers or events go back as script. release detaches the page,
 * after which replies are dropped.
 */
package com.dortefen.xxzl.common.kolkie;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JS bridge: the page calls kolkie.exec(plugin, command, params, callbackId); answers and
 * events go back through window.Kolkie.onCallBack / onEvent.
 */
public class BridgeEngine {
    private final PluginDispatcher dispatcher;
    private WebView webView;

    public BridgeEngine(PluginDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    public void bind(WebView webView) {
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        // Only methods marked @JavascriptInterface, here exec, are callable from the page under
        // the name "kolkie".
        webView.addJavascriptInterface(this, "kolkie");
    }

    public void release() {
        if (webView != null) {
            webView.removeJavascriptInterface("kolkie");
            webView = null;
        }
    }

    @JavascriptInterface
    public String exec(String plugin, String command, String params, final String callbackId) {
        JSONObject json = null;
        try {
            // Missing, empty or malformed params become an empty object, so plugins always get a
            // JSONObject.
            json = params == null || params.isEmpty() ? new JSONObject() : new JSONObject(params);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        return dispatcher.exec(plugin, command, json, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                // quote turns callbackId and data into JS string literals, e.g. a"b becomes
                // "a\"b"; the window.Kolkie guard skips the call when the page lacks that object.
                evaluate("window.Kolkie&&Kolkie.onCallBack(" + JSONObject.quote(callbackId) + "," + JSONObject.quote(data) + ")");
            }
        });
    }

    public void sendEvent(JSONObject message) {
        evaluate("window.Kolkie&&Kolkie.onEvent(" + message + ")");
    }

    private void evaluate(final String script) {
        final WebView view = webView;
        if (view == null) {
            return;
        }
        // exec runs on a WebView background thread, so the script is posted to the view's UI
        // thread, where evaluateJavascript must be called.
        view.post(new Runnable() {
            @Override
            public void run() {
                view.evaluateJavascript(script, null);
            }
        });
    }
}
