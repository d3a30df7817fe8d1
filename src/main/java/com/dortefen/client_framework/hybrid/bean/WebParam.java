package com.dortefen.client_framework.hybrid.bean;

/**
 * 打开网页的参数（路由 data 中的 JSON）
 */
public class WebParam {

    private String url;

    public String getUrl() {
        return url;
    }
}
