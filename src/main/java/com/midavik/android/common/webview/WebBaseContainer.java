/*
 * Hosts an H5WebView page inside an Activity and receives load callbacks from it. It wires up the
 * title bar, the back and close buttons, the status layouts, a JavaScript bridge and an optional
 * URL filter. The expected order is buildTitle, buildWebView, then addJavaScript and start,
 * because addJavaScript, needUrlBack and destory use the web view that buildWebView sets.
 * setNeedWebTitle must run before buildTitle, and setNeedCloseButton before titles arrive. Back
 * navigation steps through the page history first and finishes the Activity only when there is
 * none.
 */
package com.midavik.android.common.webview;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.gmacs.R;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.m.detail.PopwindowsShare;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

public class WebBaseContainer implements H5WebView.H5WebClientListener,WebContainer {


    public WebBaseContainer(Activity activity) {
        this.activity = activity;
    }

    Activity activity;
    private H5WebView webviewLayout;
    private TextView shareText;
    private TextView back;
    private TextView titleTv;
    private BaseJavaScript javaScript;

    @Override
    public void buildTitle(String title, View.OnClickListener leftClick) {
        // Each view here is looked up in the Activity's layout and may be absent, so each is
        // null-checked before use.
        back = (TextView) activity.findViewById(R.id.back);
        //判断是否支持web中的title
        View titleContainer = activity.findViewById(R.id.title_container);
        // The native title container is hidden only if setNeedWebTitle(false) was called before
        // this method.
        if (titleContainer != null) {
            if(!needWebTitle){
                titleContainer.setVisibility(View.GONE);
            }
        }
        shareText = (TextView)activity.findViewById(com.midavik.android.m.R.id.share);
        close = activity.findViewById(com.midavik.android.m.R.id.close);
        if(close != null){
            // Close finishes the Activity at once, skipping the page history, and then logs the
            // click.
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    WmdaAgent.onViewClick(view);
                    activity.finish();
                    lego();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
        if (back != null) {

            // Without a listener from the caller, back goes through back(), which steps back
            // through the page history before finishing.
            if(leftClick==null){
                leftClick = new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        WmdaAgent.onViewClick(v);
                        back();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                };
            }

            back.setOnClickListener(leftClick);
        }
        titleTv = (TextView)activity.findViewById(com.common.gmacs.R.id.title);
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    public void buildWebView(String url) {
        // Uses the app layout's default webview id.
        buildWebView(url,com.midavik.android.m.R.id.webview);
    }

    @Override
    public void buildWebView(String url, int webViewLayout) {
        webviewLayout = (H5WebView) activity.findViewById(webViewLayout);
        // The status layouts must be set after webviewLayout is assigned, because each builder
        // does nothing while it is null.
        buildStatusLayout();
        webviewLayout.setUrl(url);
    }

    public void buildStatusLayout() {
        // The error and no-data states share one layout and view id; the loading layout gets ids 0
        // and 0.
        buildErrorLayout(com.midavik.android.m.R.layout.webview_error_layout, com.midavik.android.m.R.id.webError, null);
        buildNodataLayout(com.midavik.android.m.R.layout.webview_error_layout, com.midavik.android.m.R.id.webError, null);
        buildLoadingLayout(0, 0);
    }

    @Override
    public void start() {
        // Does nothing if buildWebView has not run. Otherwise this container is registered as the
        // listener and then the page is loaded.
        if (webviewLayout != null) {
            webviewLayout.setWebClientListener(this);
            webviewLayout.load();
        }
    }

    /**
     * Writes a client log entry named by the Intent extras LEOGAO_PAGE and LEOGAO_ACTION, only
     * when both are non-empty.
     */
    final void lego()
    {
        String lego_page=activity.getIntent().getStringExtra("LEOGAO_PAGE");
        String lego_action=activity.getIntent().getStringExtra("LEOGAO_ACTION");
        if(!TextUtils.isEmpty(lego_page)&&!TextUtils.isEmpty(lego_action)) {
            LegoUtil.writeClientLog(lego_page, lego_action);
        }
    }

    @Override
    public void back() {
        lego();
        if(!needUrlBack()){
            activity.finish();
        }
    }


    @Override
    public boolean backProcess() {
        return needUrlBack();
    }

    /**
     * On a step back, H5WebView's stored title is popped and shown if web titles are on, and the
     * close button is hidden. buildWebView must have run first.
     */
    public boolean needUrlBack(){
        if(webviewLayout.getWebView().canGoBack()) {
            webviewLayout.getWebView().goBack();
            String title = webviewLayout.removeTitle();
            if(needWebTitle && titleTv != null){
                titleTv.setText(title);
            }
            if(close!=null)
                close.setVisibility(View.INVISIBLE);
            return true;
        }
        return false;
    }

    @Override
    public void setUrlBackList(List<String> backUrlList) {

    }

    @Override
    public void buildErrorLayout(int layoutId, int layoutView, View.OnClickListener listener) {
        if (webviewLayout != null) {
            webviewLayout.setErrorLayoutId(layoutId, layoutView, listener);
        }
    }

    @Override
    public void buildNodataLayout(int layoutId, int layoutView, View.OnClickListener listener) {
        if (webviewLayout != null) {
            webviewLayout.setNoNetLayoutId(layoutId, layoutView, listener);
        }
    }

    @Override
    public void buildLoadingLayout(int layoutId, int layoutView) {
        if (webviewLayout != null) {
            webviewLayout.setLoadingLayoutId(layoutId, layoutView);
        }
    }


    @Override
    public H5WebView getWebLayout() {
        return webviewLayout;
    }

    public BaseJavaScript getJavaScript() {
        return javaScript;
    }

    /**
     * Keeps the bridge for destory and hands it the share TextView with two empty strings;
     * buildWebView must have run first.
     */
    @Override
    public void addJavaScript(BaseJavaScript javaScript,String name) {
        this.javaScript=javaScript;
        webviewLayout.addJavaScript(javaScript,name);
        javaScript.setShareView(shareText,"","");
    }

    @Override
    public void webClientStatus(int status, String msg) {
        // Status 1 hides the share button; any other status changes nothing here.
        switch (status){
            case 1:
                if(shareText!=null)
                    shareText.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    private void startAnimation(AnimationDrawable drawable){
    }

    private void stopAnimation(AnimationDrawable drawable){
    }

    @Override
    public void webLoadingProgress(int progress) {

    }

    private UrlFilter filter;

    public void setUrlFilter(UrlFilter filter) {
        this.filter = filter;
    }

    @Override
    public boolean webUrlFilter(String url) {
        // With no filter set, every URL is reported as not filtered.
        return (filter != null) ? filter.filterUrl(url) : false;
    }

    /**
     * Read by buildTitle and receivedTitle; true by default.
     */
    private boolean needWebTitle = true;

    public void setNeedWebTitle(boolean needWebTitle) {
        this.needWebTitle = needWebTitle;
    }

    private View close;
    /**
     * Read in receivedTitle: when set, the close button is shown only while the page has history.
     */
    private boolean needCloseButton;
    public void setNeedCloseButton(boolean needCloseButton) {
        this.needCloseButton = needCloseButton;
    }

    @Override
    public void receivedTitle(String title) {
        // Exceptions, such as from a missing title view, are printed and swallowed.
        try {
            if(needCloseButton){
                if(getWebLayout().getWebView().canGoBack()) {
                    if (close != null)
                        close.setVisibility(View.VISIBLE);
                } else {
                if (close != null)
                    close.setVisibility(View.INVISIBLE);
                }
            }
            if(needWebTitle){
                titleTv.setText(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected PopwindowsShare popwindowsShare;

    /**
     * Releases the bridge, if one was added, before the web view; without buildWebView the
     * webDestroy call throws.
     */
    public void destory() {
        if (javaScript != null) {
            javaScript.destory();
        }
        webviewLayout.webDestroy();
    }
}
