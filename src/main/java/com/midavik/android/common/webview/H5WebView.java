/*
 * A RelativeLayout that builds its WebView only on the first load(), configures it, attaches an
 * optional JavaScript bridge, syncs cookies for the URL and loads it; each later load() reloads
 * the current page. Because initWeb reads the URL, listener, bridge and layout ids once, their
 * setters must be called before the first load(). The inner WebViewClient and WebChromeClient
 * forward page events to the listener and drive loading, error and no-network overlays, which are
 * inflated on demand and added above the WebView. A title stack is fed by both clients, and
 * webDestroy tears everything down.
 */
package com.midavik.android.common.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.midavik.android.common.utils.LogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.common.utils.XUtil;
import com.midavik.android.m.constant.Switch;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * H5内置浏览器
 * 用于H5界面的展示，适用应用内的h5页面
 */
public class H5WebView extends RelativeLayout {

    /**
     * Status codes passed to webClientStatus: LOADING when a navigation is offered to the filter,
     * then STARTED, ERROR and FINASHED during a page load.
     */
    public static final int LOADING = 0;
    public static final int STARTED = 1;
    public static final int FINASHED = 2;
    public static final int ERROR = 3;

    private Context context;
    private WebView webview;
    private String mUrl;
    private String space;


    /**
     * Layout resource ids for the overlays; zero means not configured, and the matching visibility
     * method then does nothing.
     */
    private int loadingLayoutId;
    private int errorLayoutId;
    private int noNetLayoutId;
    private int errorClickId;
    private int loadingDrawableId;
    private int noNetClickId;

    private BaseJavaScript javaScript;
    private H5WebClientListener clentListener;
    private View errorLayout;
    private View loadingLayout;
    private View noNetWorkLayout;
    private LayoutInflater inflater;
    private WebViewCookie webViewCookie;

    /**
     * Set by onReceivedError, reset to 0 in onPageStarted, and read in onPageFinished to decide
     * whether the error overlay shows.
     */
    private int clientErrorCode = 0;
    private View.OnClickListener errorListener;
    private View.OnClickListener noNetListener;
    private Drawable loadingDrawable;
    List<String> titles = new ArrayList<>();
    /**
     * Last title delivered by the chrome client, used by onPageFinished to avoid pushing the same
     * title twice.
     */
    private String receiceTitle = "";

    public H5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        webViewCookie = new WebViewCookie();
        inflater = LayoutInflater.from(context);
        // One shared match-parent LayoutParams instance is reused by the WebView and every
        // overlay.
        layoutlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Read only by initWeb; changing it after the first load() does not change what reload()
     * loads.
     */
    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    /**
     * Must be set before the first load(): without it initWeb installs neither client, so no
     * statuses, titles or overlays are produced.
     */
    public void setWebClientListener(H5WebClientListener clentListener) {
        this.clentListener = clentListener;
    }

    public void setErrorLayoutId(int errorLayoutId, int errorClickId, View.OnClickListener listener) {
        this.errorLayoutId = errorLayoutId;
        this.errorClickId = errorClickId;
        this.errorListener = listener;
    }

    public void setLoadingLayoutId(int loadingLayoutId, int loadingDrawableId) {
        this.loadingLayoutId = loadingLayoutId;
        this.loadingDrawableId = loadingDrawableId;
    }

    public void setNoNetLayoutId(int noNetLayoutId, int noNetClickId, View.OnClickListener listener) {
        this.noNetLayoutId = noNetLayoutId;
        this.noNetClickId = noNetClickId;
        this.noNetListener = listener;
    }

    public WebView getWebView() {
        return webview;
    }

    RelativeLayout.LayoutParams layoutlp;

    /**
     * Creates the WebView, adds it as the first child so overlays added later draw on top of it,
     * wires clients and the bridge, and loads mUrl.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWeb() {
        webview = new WebView(context);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // DOM storage, app cache and databases are off and LOAD_NO_CACHE is set, so pages are
        // fetched from the network instead of the cache.
        settings.setDomStorageEnabled(false);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(false);
        settings.setDatabaseEnabled(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDefaultTextEncodingName("UTF-8");
        // setMixedContentMode exists only from API 21.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 禁用密码管理器
        try {
            settings.setSavePassword(false);
        } catch (Exception e) {
            // The failure is only printed, so the rest of the setup still runs.
            e.printStackTrace();
        }
        // Strips the JavaScript objects that some system WebView versions expose under these
        // names, so page script cannot reach them.
        webview.removeJavascriptInterface("accessibility");
        webview.removeJavascriptInterface("accessibilityTraversal");
        webview.setLayoutParams(layoutlp);
        // 针对个别不支持硬件加速的手机，使用软件绘制
        if (WebHardWareFilter.unSupportedHardWare()) {
            webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        addView(webview);

        // Both clients call clentListener directly, so they are installed only when a listener
        // exists.
        if (clentListener != null) {
            VdsAgent.setWebChromeClient(webview, new H5ChromeClient());
            webview.setWebViewClient(new H5WebViewClient());
        }
        // The bridge receives the WebView and is exposed to page script under the name held in
        // space, which addJavaScript must set before the first load().
        if (javaScript != null) {
            javaScript.setWebView(webview);
            webview.addJavascriptInterface(
                    javaScript, space);
        }
        // 加载前最后同步一次 cookie
        webViewCookie.webView = webview;
        webViewCookie.put(context, mUrl);
        webview.loadUrl(mUrl);
    }

    /**
     * 增加js交互
     *
     * @param javaScript js交互类
     * @param space      js所在的控件空间
     */
    public void addJavaScript(BaseJavaScript javaScript, String space) {
        this.javaScript = javaScript;
        this.space = space;
    }

    /**
     * The default click handlers of the error and no-network overlays call this to retry.
     */
    public void load() {
        if (webview != null) {
            webview.reload();
        } else {
            initWeb();
        }
    }

    /**
     * Returns the top title only when at least two are stacked: ["A"] gives "", ["A","B"] gives
     * "B". removeTitle follows the same rule, so the first title is never removed.
     */
    protected String getWebTitle() {
        return titles != null && titles.size() > 1 ? titles.get(titles.size() - 1) : "";
    }

    protected String removeTitle() {
        return titles != null && titles.size() > 1 ? titles.remove(titles.size() - 1) : "";
    }

    protected void addTitle(String title) {
        if (titles != null) {
            titles.add(title);
        }
    }

    /**
     * On first show the layout is inflated without a parent and given the shared params;
     * errorClickId must name a view inside it, whose click falls back to load() when no listener
     * was given.
     */
    public void errorLayoutVisibility(boolean flag) {
        if (errorLayoutId != 0) {
            if (flag) {
                if (errorLayout == null) {
                    errorLayout = inflater.inflate(errorLayoutId, null);
                    errorLayout.setLayoutParams(layoutlp);
                    errorLayout.findViewById(errorClickId).setOnClickListener(errorListener != null ? errorListener : new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            load();
                        }
                    });
                    addView(errorLayout);
                }
                if (errorLayout != null) {
                    errorLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (errorLayout != null) {
                    errorLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * If loadingDrawableId names an ImageView whose drawable is an AnimationDrawable, that
     * animation runs while the overlay is visible and stops when it is hidden.
     */
    public void loadingLayoutVisibility(boolean flag) {
        LogUtil.e("loadingLayoutVisibility", flag + "");
        if (loadingLayoutId != 0) {
            if (flag) {
                if (loadingLayout == null) {
                    loadingLayout = inflater.inflate(loadingLayoutId, null);
                    loadingLayout.setLayoutParams(layoutlp);
                    final View view = loadingLayout.findViewById(loadingDrawableId);
                    if (view != null && view instanceof ImageView) {
                        loadingDrawable = ((ImageView) view).getDrawable();
                        if (loadingDrawable != null && loadingDrawable instanceof AnimationDrawable) {
                            ((AnimationDrawable) loadingDrawable).start();
                        }
                    }
                    addView(loadingLayout);
                }
                loadingLayout.setVisibility(View.VISIBLE);
                if (loadingDrawable != null && loadingDrawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) loadingDrawable).start();
                }
            } else {
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                    if (loadingDrawable != null && loadingDrawable instanceof AnimationDrawable) {
                        ((AnimationDrawable) loadingDrawable).stop();
                    }
                }
            }
        }
    }

    /**
     * On the first show the inflated layout is added already visible, so only later shows need
     * setVisibility.
     */
    public void setNoNetLayoutVisibilty(boolean flag) {
        LogUtil.e("WebView", flag + "---");
        if (noNetLayoutId != 0) {
            if (flag) {
                if (noNetWorkLayout == null) {
                    noNetWorkLayout = inflater.inflate(noNetLayoutId, null);
                    noNetWorkLayout.setLayoutParams(layoutlp);
                    noNetWorkLayout.findViewById(noNetClickId).setOnClickListener(noNetListener != null ? noNetListener : new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            load();
                        }
                    });
                    addView(noNetWorkLayout);
                } else {
                    noNetWorkLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (noNetWorkLayout != null) {
                    noNetWorkLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 清除WebView中的缓存数据库
     */
    public void webDestroy() {
        try {
            removeAllViews();
            webview.clearHistory();
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCache.db");
            webview.destroy();
            context = null;
            webview = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cookies are synced for a URL both when a navigation is offered and when a page starts.
     */
    public class H5WebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            webViewCookie.put(context, url);
            clentListener.webClientStatus(LOADING, url);
            return clentListener.webUrlFilter(url);
        }

        @Override
        public void onPageStarted(final WebView view, final String url, Bitmap favicon) {
            webViewCookie.put(context, url);
            super.onPageStarted(view, url, favicon);
            // 提示非 HTTPS 的页面地址
            if (Switch.MIDAVIK != 2 && Switch.MIDAVIK != 3) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(url) && url.indexOf("http:") == 0) {
                            ToastUtil.showLongToast(H5WebView.this.getContext(), "这个不是HTTPS的:" + url);
                        }
                    }
                });
            }
            clentListener.webClientStatus(STARTED, url);
            if (javaScript != null) {
                javaScript.hideShareBtn();
            }
            // Clearing the code here keeps a failure from an earlier page from showing the error
            // overlay for this one.
            clientErrorCode = 0;
            loadingLayoutVisibility(true);
            LogUtil.e("onPageStarted", url + "");
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            LogUtil.e("onPageCommitVisible", url + "");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The title is pushed only if it differs from the last chrome title: chrome "Home"
            // then finish "Home" pushes once, while receiceTitle "" and finish "Home" pushes here.
            String title = view.getTitle();
            if (!TextUtils.equals(title, receiceTitle)) {
                clentListener.receivedTitle(title);
                addTitle(title);
            }
            LogUtil.e("onPageFinished", url + "");
            if (loadingLayout != null && loadingLayout.getVisibility() == View.VISIBLE) {
                loadingLayoutVisibility(false);
            }
            // Network state is checked first: offline shows the no-network overlay and leaves the
            // error overlay as it was; online hides it and shows the error overlay only if
            // onReceivedError set a nonzero code.
            if (!XUtil.Phone().isNetAvailable()) {
                setNoNetLayoutVisibilty(true);
            } else {
                setNoNetLayoutVisibilty(false);
                if (clientErrorCode != 0) {
                    errorLayoutVisibility(true);
                } else {
                    errorLayoutVisibility(false);
                }
            }
            // FINASHED is reported after the overlays have been updated.
            clentListener.webClientStatus(FINASHED, url);
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Only the code is recorded here; the error overlay is decided later in
            // onPageFinished.
            clientErrorCode = errorCode;
            clentListener.webClientStatus(ERROR, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书错误时不继续加载
            handler.cancel();
        }
    }

    /**
     * Every received title is forwarded, pushed onto the stack and remembered for the comparison
     * in onPageFinished.
     */
    public class H5ChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            clentListener.receivedTitle(title);
            addTitle(title);
            receiceTitle = title;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            clentListener.webLoadingProgress(newProgress);
            LogUtil.e("WebView", "newProgress: " + newProgress);
        }
    }


    /**
     * Callbacks come from the installed clients; per page the statuses arrive as STARTED,
     * optionally ERROR, then FINASHED, with LOADING before each navigation the filter sees.
     */
    public interface H5WebClientListener {

        /**
         * 是否拦截并处理
         *
         * @param url
         * @return true表示拦截自己处理，false表示不处理任其往下执行
         */
        boolean webUrlFilter(String url);

        /**
         * 处于加载状态
         *
         * @param progess 0~100
         */
        void webLoadingProgress(int progess);

        /**
         * 接收到Title
         *
         * @param title
         */
        void receivedTitle(String title);

        /**
         * H5浏览器加载状态
         *
         * @param status 0:loading 1:started 2:finshed 3:error
         */
        void webClientStatus(int status, String url);
    }
}
