/*
 * Collects build switches, host names, service endpoints, legal-document addresses, trace upload
 * targets and crash-reporting identifiers in one place. The boolean and literal string constants
 * are compile-time constants that the compiler inlines into calling classes, so changing one means
 * rebuilding those classes too. The two config JSON addresses append System.currentTimeMillis()
 * when the class initializes. Their query value is therefore fixed for the life of the process, is
 * not renewed per request, and is not inlined.
 */
package com.dortefen.client.framework.protoconfig.constant.config;

public class Config {
    /**
     * Global debug switch; WPUSH and IMSDK have their own flags below, and changing this one does
     * not change them.
     */
    public static final boolean DEBUG_MODE = true;
    // wpush 单独开关
    public static final boolean WPUSH_DEBUG_MODE = false;

    // hotfix  版本号设置为空字符串
    public static final String HOTFIX_BUILD_VERSION = "";
    // hotfix tinker token
    public static final String HOTFIX_PATCH_TOKEN = "";

    // IMSDK单独开关
    public static final boolean IMSDK_DEBUG_MODE = false;


    public static final boolean IMSDK_SINGLE_MODE = true;


    public static final String CHINA_HR_ROOT_URL = "recruit.example";
    public static final String WUBA_ROOT_URL = "portal.example";
    public static final String BG_TYPE = "midavik";
    public static final String APP_CODE = "10";

    // 配置项域名
    public static final String CONFIG_58CDN_DOMAIN = "https://cdn.portal.example/app/appconfig/config.json?t=" + System.currentTimeMillis();
    // 隐私政策配置
    public static final String PRIVACY_CONFIG_URL = "https://cdn.portal.example/app/appconfig/privacy.json?t=" + System.currentTimeMillis();
    // 基础数据域名
    public static final String BASE_DATA_DOMAIN = "https://base.recruit.example";

    public static final String YC_JIANLI = "https://seeker.recruit.example";
    public static final String IM_HOST = "https://seeker.recruit.example";
    /**
     * Unlike the constants around them, these three protocol addresses are not final, so code may
     * reassign them at runtime.
     */
    public static String CHINA_MOBILE_AUTHEN_PROTOCOL = "https://wap.cmpassport.com/resources/html/contract.html";
    public static String CHINA_TELECOM_AUTHEN_PROTOCOL = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true";
    public static String CHINA_UNICOM_AUTHEN_PROTOCOL = "https://ms.zzx9.cn/html/oauth/protocol2.html";
    //隐私政策
    public final static String USER_USE_PROTOCOL = "https://links.portal.example/terms";//用户服务协议
    public final static String USER_PRIVACY = "https://links.portal.example/privacy";//用户隐私政策
    public final static String THIRD_SDK_LIST = "https://links.portal.example/third-sdk";//第三方SDK目录说明
    public final static String PERMISSION_LIST = "https://links.portal.example/permissions";
    public final static String USER_LOGIN_PRIVACY = "https://links.portal.example/login-privacy";
    public final static String PERSONAL_INFO_COLLECTION_LIST = "https://links.portal.example/personal-info";

    //trace
    public static final String YC_TRACE_UPLOAD_BASE_URL = "https://base.recruit.example/nhrreport/api/postdata";//线上
    /**
     * Test-environment counterpart of the upload address above, which its comment marks as the
     * live one.
     */
    public static final String YC_TRACE_UPLOAD_TEST_URL = "https://base-test.recruit.example/nhrreport/api/postdata";

    public static final String PACKAGE_NAME = "com.midavik.android.m";
    public static final String DIR_ROOT = "midavik";

    //UA 添加标识
    public static final String WEBVIEW_USER_AGENT = "YCZP";

    //bugly
    public static final String BUGLY_APPID = "BUGLY_APP_ID_PLACEHOLDER";
    public static final String DEBUG_BUGLY_APPID = "DEBUG_BUGLY_APP_ID_PLACEHOLDER";
}
