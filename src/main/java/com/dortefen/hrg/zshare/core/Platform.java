/*
 * Constants shared by the share and login code: numeric platform ids, the action strings used as
 * SubscribeCenter keys, enums for OAuth and mini-program targets, and lookup maps from action
 * strings back to those ids and enums.
 */
package com.dortefen.hrg.zshare.core;

import java.util.HashMap;
import java.util.Map;

/**
 * 平台类型
 */
public class Platform {

    //平台 ID
    public static final int WEI_XIN_SESSION = 0;    // 微信
    /**
     * Ids run 0 to 3 and 6 to 8; 4 and 5 are unassigned, so the ids are not dense array indexes.
     */
    public static final int WEI_XIN_TIMELINE = 1;   // 朋友圈
    public static final int QQ = 2;                 // QQ
    public static final int QQ_ZONE = 3;            // 空间
    public static final int MMS = 6;                // 信息 短信
    public static final int URL = 7;                // 链接
    public static final int WEIBO_SHARE = 8;        // 微博分享

    // 平台对应的状态回调 action
    public static final String QQ_ACTION              = "QQ_ACTION";
    /**
     * Each action string's value equals its constant name.
     */
    public static final String MMS_ACTION             = "MMS_ACTION";
    public static final String URL_ACTION             = "URL_ACTION";
    public static final String QQ_ZONE_ACTION         = "QQ_ZONE_ACTION";
    public static final String WEI_XIN_SESSION_ACTION = "WEI_XIN_SESSION_ACTION";
    public static final String WEIBO_SHARE_ACTION = "WEIBO_SHARE_ACTION";
    public static final String WEI_XIN_TIMELINE_ACTION= "WEI_XIN_TIMELINE_ACTION";

    // OAuth
    public static final String OAUTH_WX = "OAUTH_WX";
    public static final String OAUTH_QQ = "OAUTH_QQ";
    public static final String OAUTH_WB = "OAUTH_WB";

    // launch
    public static final String WEI_XIN_MINI_PROGRAM = "WEI_XIN_MINI_PROGRAM";

    // enum oauth type
    public enum OAuthType {
        QQ, WX, WB
    }

    public enum MiniProgramType {
        WX
    }

    // static map

    // share plaform map
    public static final Map<String, Integer> sharePlatform = new HashMap<String, Integer>() {{
        // Double-brace initialisation builds an anonymous HashMap subclass that is filled when the
        // class loads; it maps the six share actions to their ids, so QQ_ZONE_ACTION gives 3.
        put(WEI_XIN_SESSION_ACTION, WEI_XIN_SESSION);
        put(WEI_XIN_TIMELINE_ACTION, WEI_XIN_TIMELINE);
        put(QQ_ACTION, QQ);
        put(QQ_ZONE_ACTION, QQ_ZONE);
        put(MMS_ACTION, MMS);
        put(WEIBO_SHARE_ACTION, WEIBO_SHARE);
    }};

    /**
     * Turns an OAuth action string into its OAuthType, so OAUTH_QQ gives OAuthType.QQ.
     */
    public static final Map<String, OAuthType> oAuthPlatform = new HashMap<String, OAuthType>() {{
        put(OAUTH_QQ, OAuthType.QQ);
        put(OAUTH_WX, OAuthType.WX);
    }};


    /**
     * Single entry: WEI_XIN_MINI_PROGRAM maps to MiniProgramType.WX.
     */
    public static final Map<String, MiniProgramType> launchMiniPlatform = new HashMap<String, MiniProgramType>() {{
        put(WEI_XIN_MINI_PROGRAM, MiniProgramType.WX);
    }};
}
