package com.dortefen.loginsdk.activity;

/**
 * 承载登录SDK网页的页面
 */
public interface IWebPageAction {

    /**
     * 打开匹配到的网页
     */
    void onMatchPage(String url, String title);
}
