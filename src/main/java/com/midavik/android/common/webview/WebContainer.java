/*
 * Contract for a screen that hosts an H5WebView. It covers building the title bar, the web view
 * and its error, no-data and loading layouts, attaching a JavaScript bridge, starting the load and
 * handling back navigation.
 */
package com.midavik.android.common.webview;

import android.view.View;

import java.util.List;

public interface WebContainer {

    public void buildTitle(String title, View.OnClickListener leftClick);

    public void buildWebView(String url, int webViewLayout);

    public void start();

    public void back();

    /**
     * Returns whether the page consumed the back step; WebBaseContainer also performs the step.
     */
    public boolean backProcess();

    public void setUrlBackList(List<String> backUrlList);

    public void buildErrorLayout(int layoutId, int layoutView, View.OnClickListener listener) ;


    public void buildNodataLayout(int layoutId, int layoutView, View.OnClickListener listener);

    public void buildLoadingLayout(int layoutId, int layoutView);


    public H5WebView getWebLayout();

    public void addJavaScript(BaseJavaScript javaScript,String name);
}
