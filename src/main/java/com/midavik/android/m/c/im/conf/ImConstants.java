/*
 * Holds IM settings: call-service endpoints, the contact-list page size, the read and unread
 * status codes, and client and app identifiers. Every field is implicitly public, static and final
 * because it sits in an interface. SERVER_ENVI therefore cannot be reassigned even though it lacks
 * the final keyword.
 */
package com.midavik.android.m.c.im.conf;

/**
 * 说明：IM内部常量定义
 */
public interface ImConstants {

    public static final String ENCRYPT_VERSION = "c1.0";

    static final String LOG_TAG = "IM_TAG";

    public static final int COUNT_PER_REQUEST = 10;//每次联系人列表请求的个数

    /**
     * Unread is 0 and read is 1; any other status value matches neither constant.
     */
    public static final int STATUS_UNREAD = 0;
    public static final int STATUS_READ = 1;

    String WRTC_SERVER_URL_ONLINE = "https://chatonline.im-host.example";

    String WRTC_SERVER_URL_INTEGRATE = "https://videochat.im-host.example";

    //线上环境
    public static int SERVER_ENVI = 0;

    /**
     * 获取imtoken key
     */
    String GET_IMTOKEN_KEY = "YOUR_IMTOKEN_KEY";

    //客户端标示
    String CLIENT_TYPE = "app_nyc";

    final int SOURCE = 53; //上报字段

    //城市id
    public static final int CITYID = 0;

    /**
     * 投诉item
     */
    static final String TOUSU_URL = "https://about.im-host.example/vote/weiliao/app";

    String APP_ID = "YOUR_IM_APP_ID";//IM的appid

    int TALK_TYPE = 2;
}
