/*
 * Hosts a RichWebView page for subclasses. onCreate reads a WebReqBean from the intent, or builds
 * one from plain URL and title extras, applies URL query overrides for the head bar, lets the
 * subclass build its views, sets up the bar and loads the URL. Web-side handlers register here for
 * activity results, lifecycle steps and named device events, and the activity passes each matching
 * callback on to them. Back presses go first to a page-registered goback handler, then to WebView
 * history, then to handleBackEvent.
 */
package com.dortefen.client_framework.hybrid.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.webkit.WebChromeClient;

import com.dortefen.client_framework.base.RxActivity;
import com.dortefen.client_framework.hybrid.config.protocol.interf.IHybridDeviceEvent;
import com.dortefen.client_framework.hybrid.config.protocol.interf.IHybridHeadBar;
import com.dortefen.client_framework.hybrid.config.webchromeclient.FileChooserBaseRichWebChromeClient;
import com.dortefen.hrg.hybrid.api.activityresult.interf.ActivityResultHandler;
import com.dortefen.hrg.hybrid.api.activityresult.interf.IActivityResultHandler;
import com.dortefen.hrg.hybrid.api.activityresult.interf.IActivityResultRegister;
import com.dortefen.hrg.hybrid.api.life.ActivityLifeHandler;
import com.dortefen.hrg.hybrid.api.life.IActivityLifeHandler;
import com.dortefen.hrg.hybrid.api.life.IActivitylifeRegister;
import com.dortefen.hrg.hybrid.api.life.LifeType;
import com.dortefen.hrg.hybrid.core.RichWebView;
import com.dortefen.hrg.hybrid.core.WebContext;
import com.dortefen.hrg.utils.json.JsonUtils;
import com.dortefen.hrg.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

/***
 * 用于使用webview loader rich web的系列
 * 使用的时候只需要继承使用就可以了
 */
public abstract class AbsBaseWebViewActivity extends RxActivity
        implements
        IActivityResultRegister,
        IActivitylifeRegister,
        IHybridHeadBar,
        IHybridDeviceEvent {

    private static final String TAG = "AbsBaseWebViewActivity";

    /**
     * Intent extra key for a parcelled WebReqBean; without it onCreate falls back to the KEY_URL,
     * KEY_TITLE and KEY_HIDE_TITLE extras.
     */
    public static final String KEY_WEB_REQ_BEAN = "KEY_ABS_BASE_WEBVIEW_ACTIVITY_WEB_REQ_BEAN";

    protected WebReqBean mReqBean;

    /**
     * Routes results by request code to web handlers registered through
     * registerOnActivityResultListener; onActivityResult feeds it every result.
     */
    private final ActivityResultHandler activityResultHandler = new ActivityResultHandler();


    /**
     * Maps a device event name to the web context waiting for it; each name holds at most one
     * context, and a lookup removes it.
     */
    private final Map<String, WebContext> deviceEventCallback = new HashMap<>();

    /**
     * Receives each lifecycle step from onStart to onDestroy and passes it to handlers registered
     * through registerOnActivitylifeListener.
     */
    private final ActivityLifeHandler activityLifeHandler = new ActivityLifeHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set before the intent is checked, so even an activity that finishes at
        // once has its content view inflated.
        int contentViewId = getContentLayoutId();
        setContentView(contentViewId);
        Intent inIntent = getIntent();
        if (inIntent == null) {
            Logger.e(TAG, "the intent is null!!!");
            finish();
            return;
        }

        WebReqBean reqBean = inIntent.getParcelableExtra(KEY_WEB_REQ_BEAN);
        if (reqBean == null) {
            // Legacy extras: a non-empty KEY_URL builds a bean whose bar shows unless
            // KEY_HIDE_TITLE is true; an empty or absent URL leaves reqBean null.
            String url = inIntent.getStringExtra("KEY_URL");
            if (!TextUtils.isEmpty(url)) {
                String title = inIntent.getStringExtra("KEY_TITLE");
                boolean isHideTitle = inIntent.getBooleanExtra("KEY_HIDE_TITLE", false);
                reqBean = new WebReqBean();
                reqBean.url = url;
                reqBean.barTitleText = title;
                reqBean.isBarShow = !isHideTitle;
            }
        }

        // Order matters: query overrides apply before the views exist, initWebView needs the
        // RichWebView that initViews creates, and onLoadUrlBefore is the last hook before the URL
        // loads.
        mReqBean = parserReqBean(reqBean);
        initViews();
        initWebView();
        onLoadUrlBefore();
        loadUrl();
    }

    private void loadUrl() {
        RichWebView richWebView = getRichWebView();
        richWebView.loadUrl(mReqBean.url);
    }

    /**
     * 根据各个子类的情况初始化
     */
    protected abstract void initViews();

    /**
     * 加载URL之前加载要执行的方法
     */
    protected void onLoadUrlBefore() {

    }

    /**
     * 供子类实现返回布局的资源id
     *
     * @return
     */
    protected abstract int getContentLayoutId();

    /**
     * 供子类实现返回RichWebView
     *
     * @return
     */
    protected abstract RichWebView getRichWebView();

    /**
     * Consulted on every activity result; a FileChooserBaseRichWebChromeClient returned here also
     * receives those results.
     */
    protected abstract WebChromeClient getWebChromeClient();

    @Override
    public void registerOnActivitylifeListener(WebContext webContext, IActivityLifeHandler handler) {
        activityLifeHandler.registerActivityLifeListener(webContext, handler);
    }

    @Override
    public void registerOnActivityResultListener(int requestCode, WebContext wos, IActivityResultHandler activityResultHandler) {
        this.activityResultHandler.registerActivityResultListener(requestCode, wos, activityResultHandler);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result goes to both the registered web handlers and the chrome client, so a request
        // code used by both reaches both; the chrome client's return value is not checked.
        this.activityResultHandler.dispatchActivityResult(requestCode, resultCode, data);
        //分发给WebChromeClient
        if (getWebChromeClient() instanceof FileChooserBaseRichWebChromeClient) {
            ((FileChooserBaseRichWebChromeClient) getWebChromeClient()).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public String pageName() {
        // Appends the host and path of the request URL to the base page name, so a URL with host h
        // and path /a/b gives the base name plus [h/a/b]; a missing bean or any exception yields
        // the base name alone.
        try {
            if (mReqBean != null) {
                Uri uri = Uri.parse(mReqBean.url);
                if (uri != null) {
                    return super.pageName() +
                            "[" +
                            uri.getHost() +
                            uri.getPath() +
                            "]";
                } else {
                    return super.pageName();
                }
            } else {
                return super.pageName();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return super.pageName();
        }
    }

    /**
     * Works only while the bar is shown: zcmMHideBar equal to true or 1 hides it, and if the bar
     * stays visible with no title, zcmMTitle fills it. For example, a query with zcmMHideBar=0 and
     * zcmMTitle=Jobs keeps the bar and titles it Jobs when no title was passed. Exceptions are
     * printed and the bean is returned as it stands.
     */
    private WebReqBean parserReqBean(WebReqBean reqBean) {
        try {
            if (reqBean.isBarShow) {
                Uri uri = Uri.parse(reqBean.url);
                String showParam = uri.getQueryParameter("zcmMHideBar");
                if (TextUtils.equals(showParam, "true") || TextUtils.equals(showParam, "1")) {
                    reqBean.isBarShow = false;
                }

                if (reqBean.isBarShow && TextUtils.isEmpty(reqBean.barTitleText)) {
                    String showTitle = uri.getQueryParameter("zcmMTitle");
                    reqBean.barTitleText = showTitle;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reqBean;
    }

    /**
     * Fails fast with a RuntimeException when initViews did not supply the RichWebView; the title
     * is set only for a visible bar with a non-null title.
     */
    private void initWebView() {
        RichWebView richWebView = getRichWebView();
        if (richWebView == null) {
            throw new RuntimeException("RichWebView must be create in initViews method by xml...");
        }
        setBarVisible(mReqBean.isBarShow);
        if (mReqBean.barTitleText != null && mReqBean.isBarShow) {
            setBarTitleText(mReqBean.barTitleText);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle step is dispatched to web handlers after the framework's own handling.
        activityLifeHandler.dispatchActivityLife(LifeType.onStart);
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityLifeHandler.dispatchActivityLife(LifeType.onResume);
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityLifeHandler.dispatchActivityLife(LifeType.onPause);
    }

    @Override
    protected void onStop() {
        super.onStop();
        activityLifeHandler.dispatchActivityLife(LifeType.onStop);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is destroyed before onDestroy reaches the web handlers, and that dispatch
        // happens only when a RichWebView exists.
        RichWebView richWebView = getRichWebView();
        if (richWebView != null) {
            richWebView.destroy();
            activityLifeHandler.dispatchActivityLife(LifeType.onDestroy);
        }
    }

    @Override
    public void addDeviceEvent(String eventName, WebContext webContext) {
        // A second registration under the same name replaces the first context.
        deviceEventCallback.put(eventName, webContext);
    }

    @Override
    public WebContext obtainEventCallback(String eventName) {
        // One-shot lookup: the context is removed as it is returned, so a page must register again
        // to catch the next event; an empty name returns null without touching the map.
        if (!TextUtils.isEmpty(eventName)) {
            return deviceEventCallback.remove(eventName);
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // Stops once isDestroyed is set. The handlers run in order and the first to return true
        // ends the press. The default handleBackEvent calls super.onBackPressed itself and returns
        // true, so the call at the end runs only when a handler throws or a subclass's
        // handleBackEvent returns false.
        if (isDestroyed) {
            return;
        }
        try {
            if (handleBackEventMPage()) {
                return;
            }
            if (handleBackEventWebView()) {
                return;
            }
            if(handleBackEvent()){
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onBackPressed();
    }

    protected boolean handleBackEventMPage() {
        //判断事件
        WebContext webContext = obtainEventCallback("goback");
        if (webContext != null) {
            return webContext.callbackWeb(new DeviceEvent("goback"));
        }
        return false;
    }

    protected boolean handleBackEventWebView() {
        RichWebView richWebView = getRichWebView();
        // Steps back through the WebView's own history, for example from a second loaded page back
        // to the first.
        if (richWebView.canGoBack()) {
            richWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Default last step: closes through the framework's back handling and always reports the press
     * as handled.
     */
    protected boolean handleBackEvent(){
        super.onBackPressed();
        return true;
    }

    protected String getUrl() {
        return mReqBean.url;
    }

    protected String getBarTitle() {
        return mReqBean.barTitleText;
    }

    protected abstract void setBarVisible(boolean isShow);

    protected abstract void setBarTitleText(String title);

    /**
     * Carries the page request through an Intent as a Parcelable; cookies can only be added
     * through addCookie, which returns the bean for chaining.
     */
    protected static class WebReqBean implements Parcelable {

        public String url;
        private Map<String, String> cookies = new HashMap<>();
        public boolean isBarShow = true;
        public String barTitleText;
        public String webCookies;

        public WebReqBean() {

        }

        public WebReqBean addCookie(String name, String value) {
            cookies.put(name, value);
            return this;
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them: url, cookie count, that
         * many key and value pairs, the bar flag as a byte, title, then webCookies. Two cookies,
         * for example, mean an int 2 followed by four strings, and any change on one side must be
         * mirrored on the other.
         */
        protected WebReqBean(Parcel in) {
            this.url = in.readString();
            int size = in.readInt();
            cookies = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                String key = in.readString();
                String value = in.readString();
                cookies.put(key, value);
            }

            this.isBarShow = in.readByte() != 0;
            this.barTitleText = in.readString();
            this.webCookies = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.url);
            dest.writeInt(this.cookies.size());
            for (Map.Entry<String, String> entry : this.cookies.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
            // Stored as byte 1 or 0; the reader takes any non-zero byte as true.
            dest.writeByte(this.isBarShow ? (byte) 1 : 0);
            dest.writeString(this.barTitleText);
            dest.writeString(this.webCookies);
        }

        public static final Creator<WebReqBean> CREATOR = new Creator<WebReqBean>() {
            @Override
            public WebReqBean createFromParcel(Parcel source) {
                return new WebReqBean(source);
            }

            @Override
            public WebReqBean[] newArray(int size) {
                return new WebReqBean[size];
            }
        };
    }

    /**
     * Holds a page lifecycle event with its code, its name and the token of the page it belongs
     * to; toJson serialises the three fields.
     */
    public static final class WebPageLifecycleBean {

        public int eventCode;
        public String eventName;
        public String pageToken;

        public WebPageLifecycleBean(int eventCode, String eventName, String pageToken) {
            this.eventCode = eventCode;
            this.eventName = eventName;
            this.pageToken = pageToken;
        }

        public static String getWebPageToken(RichWebView richWebView) {
            if (richWebView != null) {
                // The token is the view's hashCode in decimal, so one view keeps the same token
                // while it lives; a null view gives Unknown.
                return String.valueOf(richWebView.hashCode());
            }
            return "Unknown";
        }

        public String toJson() {
            return JsonUtils.toJson(this);
        }
    }
}
