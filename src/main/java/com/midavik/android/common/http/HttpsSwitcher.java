/*
 * Holds the process-wide choice between plain HTTP and two HTTPS modes, and derives base URLs and
 * OkHttp settings from it. CURRENT_HTTPS_STATUS is a mutable static read by needHttps, getHost and
 * switchHttp, so it must be set before base URLs are built or the client builder is configured;
 * URLs already taken keep the old scheme. getHost maps a domain constant to a base URL ending in
 * '/', and switchHttp changes an OkHttpClient.Builder only in the offline HTTPS mode.
 */
package com.midavik.android.common.http;

import okhttp3.OkHttpClient;

/**
 * Desc : Https切换
 */
public class HttpsSwitcher {
    /**
     * 普通http
     */
    public final static int NORMAL_HTTP = 1;

    /**
     * 本地环境https
     */
    public final static int OFFLINE_HTTPS = 2;

    /**
     * 线上https
     */
    public final static int ONLINE_HTTPS = 3;

    /**
     * appConfig host
     */
    public final static int APPCONFING_DOMAIN = 1;

    /**
     * qyApi host
     */
    public final static int QYAPI_DOMAIN = 2;

    /**
     * 企业API-myapi接口
     */
    public final static int MYAPI_DOMAIN = 3;

    /**
     * passportapp host
     */
    public final static int PASSPORTAPP_DOMAIN = 4;

    /**
     * 企业host
     */
    public final static int QY_DOMAIN = 5;

    /**
     * 搜索聚合host
     */
    public final static int GET_KEYWORD_DOMAIN = 6;

    /**
     * 下载
     */
    public final static int DOWNLOAD_APK = 7;

    /**
     * 微信API host
     */
    public final static int WX_DOMAIN = 8;

    /**
     * Defaults to ONLINE_HTTPS. needHttps treats any value other than NORMAL_HTTP as HTTPS,
     * including values outside the three status constants.
     */
    public static int CURRENT_HTTPS_STATUS = ONLINE_HTTPS;

    /**
     * 判断当前是否需要HTTPS
     */
    public static boolean needHttps() {
        return CURRENT_HTTPS_STATUS != NORMAL_HTTP;
    }

    /**
     * Both HTTPS modes pick the same https URL for a domain, and only NORMAL_HTTP selects the http
     * variant. Several domains share one https host but have separate http hosts. An unknown type
     * leaves the result as an empty string.
     */
    public static String getHost(int type) {
        String result = "";

        switch (type) {
            case APPCONFING_DOMAIN:
                result = needHttps() ? "https://app.recruit.example/" : "http://appconfig.recruit.example/";
                break;
            case QYAPI_DOMAIN:
                result = needHttps() ? "https://app.recruit.example/" : "http://qy.api.recruit.example/";
                break;
            case MYAPI_DOMAIN:
                result = needHttps() ? "https://app.recruit.example/" : "http://my.api.recruit.example/";
                break;
            case PASSPORTAPP_DOMAIN:
                result = needHttps() ? "https://passport.recruit.example/app/" : "http://passport.app.recruit.example/";
                break;
            case QY_DOMAIN:
                result = needHttps() ? "https://app.recruit.example/" : "http://qy.app.recruit.example/";
                break;
            case GET_KEYWORD_DOMAIN:
                result = needHttps() ? "https://suggest.recruit.example/" : "http://suggest.recruit.example/";
                break;
            case DOWNLOAD_APK:
                result = needHttps() ? "https://app.recruit-static.example/download/" : "http://download.recruit.example/";
                break;
            case WX_DOMAIN:
                // This domain resolves to the same https URL in every mode.
                result = needHttps() ? "https://api.weixin.qq.com/" : "https://api.weixin.qq.com/";
                break;
        }
        return result;
    }

    /**
     * 配置OKhttp
     */
    public static void switchHttp(OkHttpClient.Builder ok) {
        // Only OFFLINE_HTTPS installs the socket factory and hostname verifier from SSLFactory;
        // ONLINE_HTTPS and NORMAL_HTTP leave the builder's defaults in place.
        if (CURRENT_HTTPS_STATUS == OFFLINE_HTTPS) {
            ok.sslSocketFactory(SSLFactory.createSSLSocketFactory());
            ok.hostnameVerifier(new SSLFactory.TrustAllHostnameVerifier());
        }
    }
}
