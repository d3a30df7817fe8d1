/*
 * Base screen that shows a web page in a WebView with a title bar, back and close buttons, and
 * session headers and cookies read from SPUtil. onCreate lays out the views and picks one of two
 * header and cookie setups from the client mode reported by SelectClientInstance. It then
 * configures the WebView and loads either the URL a subclass gave setWebUrl or the intent's "url"
 * extra. The inner clients forward page events to overridable methods of the activity. Received
 * titles are kept in a stack so back() can restore the previous one.
 */
package com.midavik.android.common.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.midavik.android.common.instance.SelectClientInstance;
import com.midavik.android.common.utils.DeviceUtil;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.LogUtil;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.common.webview.WebViewCookie;
import com.midavik.android.m.R;
import com.midavik.android.m.detail.PopwindowsShare;
import com.dortefen.wand.spi.android.ServiceProvider;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class BaseWebViewActivity extends BaseAppUpdateActivity {
    /**
     * Titles in the order the chrome client received them. The last entry is what the title bar
     * shows, and back() pops it.
     */
    private ArrayList<String> titles = new ArrayList<String>();
    private ImageView back;
    private ImageView close;
    private TextView edit;
    private TextView title;
    protected WebView webview;
    /**
     * This is the first page loaded. shouldOverrideUrlLoading also compares link hosts against its
     * host to decide which links get the header map.
     */
    private String webUrl;
    private Object object;
    /**
     * Version, app-signature and Cookie headers, filled by addBHeader or addCHeader. They are sent
     * with the first load and with link loads that pass the host check in
     * shouldOverrideUrlLoading.
     */
    private Map<String,String> header = new HashMap<String,String>();

    protected PopwindowsShare popwindowsShare;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_webview);
        initViews();
        // Headers and cookies are set up before the loadUrl at the end of onCreate, so the first
        // request already carries them.
        if(SelectClientInstance.getSelectClientInstance().isSelectJobClient()){
            addCHeader();
            initCCookie();
        }else{
            addBHeader();
            initBCookie();
        }
        
        initWebView();
        if (webUrl == null) webUrl = getIntent().getStringExtra("url"); // 由 intent 打开时（没有子类 setWebUrl）
        webview.loadUrl(webUrl,header);
    }
    /**
     * 这个是要添加到web中的cookie信息
     */
    private void addBHeader() {
        // Unlike addCHeader, the header names are lowercase and PPS is sent whole, without quotes.
        header.put("ver", "Android_"+DeviceUtil.getVersionCode());
        header.put("appSign", DeviceUtil.getAppSign(ServiceProvider.getApplication()));
        StringBuffer cookie = new StringBuffer();
        cookie.append("PPS=").append(SPUtil.getPPS()).append(";") .append("deviceID=").append(DeviceUtil.getIMEI(ServiceProvider.getApplication()));
        header.put("Cookie", cookie.toString());
    }
    
    /**
     * Client-mode headers use capitalized names. The Cookie value is built only when PPS is
     * non-empty, otherwise an empty Cookie header is sent.
     */
    private void addCHeader(){
        header.put("Ver", "Android_"+DeviceUtil.getVersionCode());
        header.put("AppSign", DeviceUtil.getAppSign(ServiceProvider.getApplication()));
        StringBuffer cookie = new StringBuffer();
        String PPS = SPUtil.getPPS();
        if(!TextUtils.isEmpty(PPS)){
            // Only the part before the first ';' is kept and wrapped in double quotes. For
            // example, a PPS of abc;x=1 gives PPS="abc";deviceID= followed by the IMEI.
            String bps[] = PPS.split(";");
            cookie.append("PPS=").append("\"" + bps[0] + "\"") .append(";") .append("deviceID=").append(DeviceUtil.getIMEI(ServiceProvider.getApplication()));
        }
        cookie.toString();
        LogUtil.i("lz", "加了引号之后的cookie：" + cookie.length());
        header.put("Cookie", cookie.toString());
    }
    
    /**
     * 调用JS返回分享的结果
     * @param tag  平台标识
     * @param result 分享的结果
     */
    protected void loadScript_ShareResult(int tag,int result){
        // Both numbers are joined into one string argument, so tag 2 and result 1 run
        // callbacks('2,1') in the page.
        webview.loadUrl("javascript:callbacks('" + tag + "," + result + "')");
        LogUtil.i("lz", "loadScript_ShareResult:" + tag + "::" + result);
    }
    
    /**
     * 设置要加载的url
     * @param webUrl
     */
    protected void setWebUrl(String webUrl){
        // A value set here replaces the intent extra only if it is set before onCreate loads the
        // page. A later call still changes which host receives the header map.
        this.webUrl = webUrl;
    }
    
    /**
     * 设置js的提交,当前类不添加到webview中为空对象
     * @param object
     */
    protected void setJavascriptInterface(Object object){
        this.object = object;
    }
    
    /**
     * 调用webview的schema
     * @param schema
     */
    protected void loadScript(String schema){
        // The URL is loaded as given, including javascript: URLs, and without the header map.
        webview.loadUrl(schema);
    }
    
    protected String getWebTitle(){
        // Returns the newest received title, or an empty string before any title has arrived.
        if (titles != null && titles.size() > 0) {
            return titles.get(titles.size() - 1);
        }
        return "";
    }
    
    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);// 设置允许访问文件数据
        settings.setDomStorageEnabled(true);//启用或禁用DOM存储API。
        settings.setDatabaseEnabled(true);// 启用数据库存储API
        settings.setSupportZoom(false);// 设置是否支持变焦
        settings.setAppCacheEnabled(true); // 开启H5(APPCache)缓存功能
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        settings.setSupportMultipleWindows(true);//设置支持多窗口。如果设置为true，主程序要实现onCreateWindow(WebView, boolean, boolean, Message)。默认为false。

        WebView view = webview;
        MyWebChromeClient client = new MyWebChromeClient();
        if (!(view instanceof WebView)) {
            view.setWebChromeClient(client);
        } else {
            VdsAgent.setWebChromeClient(view, client);
        }


        MyWebViewClient webViewClient = new MyWebViewClient();
        webview.setWebViewClient(webViewClient);
        // The object is read only here, during onCreate, under the script name "midavik", so
        // setJavascriptInterface must run before that to take effect.
        webview.addJavascriptInterface(object, "midavik");

    }

    /**
     * Wipes every stored cookie, then sets a quoted bps cookie and a deviceID cookie for one fixed
     * host. When bps is empty nothing changes and earlier cookies stay.
     */
    protected void initBCookie(){
        String bps = SPUtil.getBps();
        if(!TextUtils.isEmpty(bps)){
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeAllCookie();
            cookieManager.setCookie("http://event.jobsite.example", "bps="+"\"" + bps + "\"");
            cookieManager.setCookie("http://event.jobsite.example", "deviceID="+DeviceUtil.getIMEI(ServiceProvider.getApplication()));
            // sync flushes the cookie store so the WebView's requests see the new values.
            CookieSyncManager.getInstance().sync();
        }
    }
    
    /**
     * Client-mode counterpart of initBCookie: it also removes session cookies and stores the whole
     * PPS value quoted under the name PPS.
     */
    protected void initCCookie(){
        String PPS = SPUtil.getPPS();
        if (!TextUtils.isEmpty(PPS)) {
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
            cookieManager.setCookie("http://event.jobsite.example", "PPS=" + "\"" + PPS + "\"");
            cookieManager.setCookie("http://event.jobsite.example", "deviceID=" + DeviceUtil.getIMEI(ServiceProvider.getApplication()));
            Log.i("lz","Cookie set");

            LogUtil.i("lz","True::?" + cookieManager.hasCookies());
            CookieSyncManager.getInstance().sync();
        }
    }


    private void initViews()
    {
        // The ids for back, title and edit come from other modules' R classes, while close and the
        // WebView use this module's R.
        back = (ImageView)findViewById(com.android.gmacs.R.id.back);
        title = (TextView)findViewById(com.common.gmacs.R.id.title);
        edit = (TextView) findViewById(com.android.gmacs.R.id.edit);
        close = (ImageView) findViewById(R.id.close);
        webview = (WebView) findViewById(R.id.activity_base_webview);
        back.setOnClickListener(new BaseWebViewActivity$1(this));
        close.setOnClickListener(new BaseWebViewActivity$2(this));
    }

    protected void setEditOnClickListener(View.OnClickListener onClickListener) {
        this.edit.setOnClickListener(onClickListener);
    }

    protected void setEditVisibile(int visibile) {
        this.edit.setVisibility(visibile);
    }


    /**
     * Forwards the WebViewClient callbacks to overridable methods of the activity, so subclasses
     * change page handling by overriding those methods instead of replacing the client.
     */
    final class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.i("lz", "url:::" + url);
            return BaseWebViewActivity.this.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            BaseWebViewActivity.this.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            BaseWebViewActivity.this.onPageFinished(view, url);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            BaseWebViewActivity.this.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * Empty hook; the base screen does nothing on a load error.
     */
    protected void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

    }

    /**
     * Shows a progress dialog when a page starts and onPageFinished closes it, so an override of
     * one should keep the other in step.
     */
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        DialogUtil.showProgress(this);
    }

    protected void onPageFinished(WebView view, String url) {
        DialogUtil.closeProgress();
    }


    /**
     * Loads every link itself and returns true, so the WebView does not navigate on its own. The
     * header map, with its Cookie, goes only to a host that matches webUrl's host ignoring case,
     * or whose "/host/" form appears in WebViewCookie.cookieUrl. Any other link loads with no
     * extra headers.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 会话头只发给打开本页的主机和 app 自己的主机
        String host = Uri.parse(url).getHost();
        // Because && binds tighter than ||, the cookieUrl check still applies when webUrl is null.
        if (host != null && (webUrl != null && host.equalsIgnoreCase(Uri.parse(webUrl).getHost())
                || Arrays.asList(WebViewCookie.cookieUrl).contains("/" + host.toLowerCase() + "/"))) {
            view.loadUrl(url,header);
        } else {
            view.loadUrl(url);
        }
        return true;
    }

    final class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Every received title is shown and pushed, even a repeat for the same page, so one
            // back step can restore an identical title.
            BaseWebViewActivity.this.title.setText(title);
            titles.add(title);
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onBackPressed() {
        // System back uses the same history-aware back() as the back button.
        back();
    }

    final void back() {
        if (webview.canGoBack()) {
            webview.goBack();
            // Once the user has stepped back, close stays visible as a direct way to finish the
            // screen.
            close.setVisibility(View.VISIBLE);
            // Pops the current title and shows the one before it. With one title or none, the
            // title bar text is left unchanged.
            if (titles != null && titles.size() > 1) {
                titles.remove(titles.size() - 1);
                title.setText(titles.get(titles.size() - 1));
            }
        } else {
            finish();
        }
    }

}
