/*
 * WebView for hybrid pages. init takes the Activity and an IWebConfig, applies the config's
 * clients, settings and user agent, and adds one bridge object per configured JavaScript
 * interface. Pages call executeCmd with a JSON command, plain or Base64-encoded; it is posted to
 * the UI thread and handed to that interface's sessionWebInvoke. callbackWeb sends results back by
 * evaluating a call to a page function with the escaped session id and Base64 JSON. init must run
 * before loadUrl, and the Activity may also provide the activity-result and lifecycle registrars.
 */
package com.dortefen.hrg.hybrid.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dortefen.hrg.hybrid.api.AbsWebChromeClient;
import com.dortefen.hrg.hybrid.api.AbsWebConfig;
import com.dortefen.hrg.hybrid.api.activityresult.interf.IActivityResultRegister;
import com.dortefen.hrg.hybrid.api.interf.IJavascriptInterface;
import com.dortefen.hrg.hybrid.api.interf.IWebCallback;
import com.dortefen.hrg.hybrid.api.interf.IWebConfig;
import com.dortefen.hrg.hybrid.api.life.IActivitylifeRegister;
import com.dortefen.hrg.utils.StringUtils;
import com.dortefen.hrg.utils.json.JsonUtils;
import com.dortefen.hrg.utils.log.Logger;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class RichWebView extends WebView implements IWebCallback {
    /**
     * Set by init; loadUrl treats null as use before init.
     */
    private Activity activity;

    private IWebConfig webConfig;

    private String TAG = RichWebView.class.getSimpleName();

    private IActivityResultRegister activityResultRegister;
    private IActivitylifeRegister activitylifeRegister;


    /**
     * Used when init gets no config; an AbsWebConfig with nothing overridden.
     */
    private IWebConfig DEF_WEB_CONFIG = new AbsWebConfig() {
    };

    /**
     * Callback script: page function name, then session id and payload as single-quoted string
     * arguments.
     */
    private final String JS_CMD = "javascript:%s('%s','%s')";

    private OnWebPageScrollChangeListener mOnScrollChangeListener;

    public RichWebView(Context context) {
        super(context);
    }

    public RichWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Same as init with the default config.
     */
    public void init(Activity activity) {
        init(activity, DEF_WEB_CONFIG);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void init(Activity activity, IWebConfig webConfig) {
        // A null config falls back to the default, so the webConfig calls below and in loadUrl
        // have a config to use.
        if (null == webConfig) {
            webConfig = DEF_WEB_CONFIG;
        }
        this.webConfig = webConfig;

        this.activity = activity;
        // Each registrar is taken from the Activity only if it implements that interface;
        // otherwise it stays unset and WebContext's register calls do nothing.
        if (activity instanceof IActivityResultRegister) {
            this.activityResultRegister = (IActivityResultRegister) activity;
        }

        if (activity instanceof IActivitylifeRegister) {
            this.activitylifeRegister = (IActivitylifeRegister) activity;
        }

        // A null client from the config leaves the current client in place.
        WebViewClient webViewClient = this.webConfig.getWebViewClient(activity);
        if (null != webViewClient) {
            this.setWebViewClient(webViewClient);
        }

        AbsWebChromeClient webChromeClient = this.webConfig.getWebChromeClient(activity);
        if (null != webChromeClient) {
            this.setWebChromeClient(webChromeClient);
        }


        // Settings are applied before the user agent step, so the agent string the config receives
        // reflects those settings; interfaces are added last.
        initWebViewSetting();

        initUserAgent();

        injectJavascriptInterfaces();
    }

    public Activity getActivity() {
        return activity;
    }

    public IActivityResultRegister getActivityResultRegister() {
        return activityResultRegister;
    }

    public IActivitylifeRegister getActivitylifeRegister() {
        return activitylifeRegister;
    }

    @Override
    public void loadUrl(String url) {
        Logger.d(TAG, "loadUrl url:" + url);
        // Throws an Error rather than an exception when init has not supplied an Activity.
        if (activity == null) {
            throw new Error("**************************  RichWebView 使用错误, 必须先调用 init 方法传入一个Activity 才可以正常使用!**********");
        }
        // Cookies are pushed through the config on every load, before the request starts.
        setWebCookies();

        super.loadUrl(url);
    }

    private void setWebCookies() {
        CookieSyncManager.createInstance(ServiceProvider.getApplication());
        CookieManager instance = CookieManager.getInstance();
        // Cookie acceptance is switched on before the config writes its cookies.
        instance.setAcceptCookie(true);
        webConfig.initWebViewCookies(instance);
    }

    private void injectJavascriptInterfaces() {
        Map<String, IJavascriptInterface> javascriptInterfaces = webConfig.getJavascriptInterfaces();
        if (null != javascriptInterfaces) {
            Set<String> keySets = javascriptInterfaces.keySet();
            for (String key : keySets) {
                IJavascriptInterface jsInterface = javascriptInterfaces.get(key);
                // Entries with an empty name or null interface are skipped; every other entry gets
                // its own bridge object, exposed to JavaScript under its key.
                if (StringUtils.isEmpty(key) || null == jsInterface) {
                    continue;
                }

                injectJavascriptInterface(jsInterface, key);
            }
        }
    }

    private void injectJavascriptInterface(final IJavascriptInterface jsInterface, String interfaceName) {
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void executeCmd(String jsonStr) {


                // Blank messages are dropped. After trimming, anything not starting with '{' is
                // treated as Base64 and decoded; if decoding throws, the message is logged and
                // dropped.
                if (null == jsonStr || jsonStr.trim().isEmpty()) {
                    return;
                }
                if (jsonStr.trim().charAt(0) != '{') {
                    try {
                        byte[] result = Base64.decode(jsonStr, Base64.DEFAULT);
                        jsonStr = new String(result);
                    } catch (IllegalArgumentException e) {
                        Logger.d(TAG, "executeCmd() ignored undecodable message");
                        return;
                    }
                }
                Logger.d(TAG, "executeCmd() called with: jsonStr = [" + jsonStr + "]");
                final String finalJsonStr = jsonStr;
                // Bridge methods are not called on the UI thread, so the call is posted to the
                // view's queue before the interface runs with this view as its callback.
                runInWebView(new Runnable() {
                    @Override
                    public void run() {
                        if (null != jsInterface) {
                            jsInterface.sessionWebInvoke(RichWebView.this, finalJsonStr);
                        }
                    }
                });
            }
        }, interfaceName);

    }

    private void initWebViewSetting() {
        WebSettings webSettings = getSettings();

        webConfig.initWebViewSettings(webSettings);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initUserAgent() {
        WebSettings webSettings = getSettings();
        // The config gets the current agent string and may return a replacement; null keeps the
        // current one.
        String customUserAgentString = webConfig.getWebViewUserAgentString(webSettings.getUserAgentString());
        if (null != customUserAgentString) {
            webSettings.setUserAgentString(customUserAgentString);
        }
    }

    public void clearLoadUrl(String url) {
        // Clears the back and forward list before loading, so back does not return to earlier
        // pages.
        clearHistory();
        loadUrl(url);
    }

    public void runInWebView(Runnable runnable) {
        // Queues the runnable on the view's UI thread; it does not run at once even when called
        // from that thread.
        post(runnable);
    }

    @Override
    public void destroy() {
        // The view is removed from its parent and JavaScript is turned off before the platform
        // destroy, which expects a view already detached.
        final ViewGroup parent = (ViewGroup) this.getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        final WebSettings settings = this.getSettings();
        if (null != settings) {
            settings.setJavaScriptEnabled(false);
        }
        super.destroy();
    }

    @Override
    public boolean callbackWeb(String sessionId, String callbackFun, Object data) {
        // The session id is escaped for a single-quoted string, and data is serialized to JSON
        // then Base64-encoded so the payload needs no escaping. The script result is ignored, and
        // true is returned once it is queued.
        String jsCommand = String.format(Locale.CHINA, JS_CMD, callbackFun, escapeJsString(sessionId), com.dortefen.hrg.utils.Base64.Base64.encodeBase64String(JsonUtils.toJson(data)));
        Logger.d(TAG, "callback: " + jsCommand);
        evaluateJavascript(jsCommand, null);

        return true;
    }

    private static String escapeJsString(String value) {
        if (null == value) {
            // Null is returned as is, which String.format prints as null.
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                // Backslash, both quotes, LF and CR get backslash escapes, e.g. a'b becomes a\'b.
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                default:
                    if (c < 0x20 || c == '<' || c == '>' || c == '\u2028' || c == '\u2029') {
                        sb.append(String.format(Locale.US, "\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
                    break;
            }
        }
        return sb.toString();
    }

    public void setWebPageScrollChangeListener(OnWebPageScrollChangeListener listener) {
        // Replaces any earlier listener; null clears it.
        mOnScrollChangeListener = listener;
    }


    /**
     * Callbacks for reaching the page end, reaching the top, and any scroll change, each given the
     * same four position values.
     */
    public interface OnWebPageScrollChangeListener {

        public void onWebPageEnd(int l, int t, int oldl, int oldt);

        public void onWebPageTop(int l, int t, int oldl, int oldt);

        public void onWebScrollChanged(int l, int t, int oldl, int oldt);

    }
}
