/*
 * A WebChromeClient base that first offers each supported callback to a proxy supplied by the
 * subclass. When the proxy's method returns true, the event counts as handled and the default
 * behaviour is skipped. Otherwise console output is logged by level, alerts use the platform
 * default, and geolocation is granted. getWebChromeClientProxy is called up to twice per callback,
 * so an implementation that builds a new proxy on each call gives different instances within one
 * event.
 */
package com.dortefen.hrg.hybrid.api;

import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dortefen.hrg.utils.log.Logger;

public abstract class AbsWebChromeClient extends WebChromeClient {
    public final static String TAG = "AbsWebChromeClient";
    public static final String TAG_JS = "JS_LOG";

    /**
     * Every default method returns false, meaning "not handled". Subclasses override only the
     * callbacks they want to take over.
     */
    public static class WebChromeClientProxy {
        /**
         * The client ignores this boolean: progress is always passed on after the default
         * handling.
         */
        public boolean onProgressChanged(WebView view, int newProgress) {
            return false;
        }

        /**
         * 输出H5传来的数据
         *
         * @param consoleMessage consoleMessage
         * @return return
         */
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return false;
        }

        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return false;
        }

        public boolean onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            return false;
        }
    }

    public abstract WebChromeClientProxy getWebChromeClientProxy();

    /**
     * 输出H5传来的数据
     *
     * @param consoleMessage consoleMessage
     * @return return
     */
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (getWebChromeClientProxy() != null && getWebChromeClientProxy().onConsoleMessage(consoleMessage))
            return true;
        // A null message is reported as handled and nothing is logged.
        if (consoleMessage == null) return true;
        StringBuilder sb = new StringBuilder();
        sb.append(consoleMessage.message()).append("-->at ").append(consoleMessage.sourceId());
        sb.append(" line:").append(consoleMessage.lineNumber());
        print(consoleMessage.messageLevel(), sb.toString());
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (getWebChromeClientProxy() != null) getWebChromeClientProxy().onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        if (getWebChromeClientProxy() != null && getWebChromeClientProxy().onJsAlert(view, url, message, result))
            return true;
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if (getWebChromeClientProxy() != null && getWebChromeClientProxy()
                .onGeolocationPermissionsShowPrompt(origin, callback))
            return;
        // If the proxy declines, the origin is granted location access with retain set to false,
        // so the grant is not remembered for later prompts.
        callback.invoke(origin, true, false);
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    private void print(ConsoleMessage.MessageLevel levelEnum, String msg) {
        // TIP and LOG go to info, WARNING to warn and ERROR to error. Any other level, such as
        // DEBUG, goes to debug, all under the JS_LOG tag.
        switch (levelEnum) {
            case TIP:
            case LOG:
                Logger.i(TAG_JS, msg);
                break;
            case WARNING:
                Logger.w(TAG_JS, msg);
                break;
            case ERROR:
                Logger.e(TAG_JS, msg);
                break;
            default:
                Logger.d(TAG_JS, msg);
                break;
        }
    }
}
