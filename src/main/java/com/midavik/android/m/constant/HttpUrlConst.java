/*
 * Holds fixed URL constants for web pages, API hosts, downloads and third-party endpoints; nothing
 * is computed at run time.
 */
package com.midavik.android.m.constant;

/**
 * Http请求的url拼接
 */

public class HttpUrlConst {

    /**
     * 正式环境
     */
    public static final String HTML_HOST = "http://my.app.recruit.example/";
    /**
     * 正式环境
     */
    public static final String HTML_HOST_Cookie = "http://event.recruit.example";
    /**
     * 用于获取获取验证码图片
     */
    public static final String GETIMAGECODE = "https://app.recruit.example/createCv/getCvImgCode?mobile=";

    /**
     * Same value as QY_DOMAIN, so both point at one host.
     */
    public static final String MYAPI_DOMAIN = "https://app.recruit.example/";

    public static final String QY_DOMAIN = "https://app.recruit.example/";
    /**
     * Ends with "uuid=", so the caller appends the id; GETIMAGECODE likewise ends with "mobile=".
     */
    public static final String GETRESUMEATTACHMENTPREVIEW = "https://www.recruit.example/doc/pdf?uuid=";
    /**
     * 用于获取百度评分跳转的url
     **/
    public static final String GETBAIDUSCORE = "http://mobile.baidu.com/#/item?docid=DOCID";

    // 以下是微信相关的接口

    /**
     * 用于微信登录页面获取access_token
     **/
    public static final String GETWXACCESSTOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token?" +
            "appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code";

    /**
     * Static HTML pages on the app host, like the next constant.
     */
    public static final String B_REGISTERFIRSTREAD = "https://app.recruit.example/buser/enter_pro.html";

    public static final String B_POSTJOBSECONDREAD = "https://app.recruit.example/buser/qa_pro.html";

    /**
     * Direct APK download address.
     */
    public static final String COMMON_GETAPK = "https://app.recruitstatic.example/download/Recruit-release.apk";

}
