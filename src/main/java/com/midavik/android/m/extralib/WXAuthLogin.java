/*
 * Wraps one IWXAPI registered with the app id from ZShareConfig and kept in a lazily created
 * singleton. weiXinLogin sends an auth request, and sharedIWX sends a webpage message to a chat or
 * the timeline. The ShareStyle is mapped to the matching ShareInterface scene, so the title and
 * description fit the target.
 */
package com.midavik.android.m.extralib;

import android.content.Context;

import com.dortefen.hrg.zshare.ZShareConfig;
import com.midavik.android.common.http.MidaVikCallBack;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * 微信登录与分享
 */
public class WXAuthLogin {

    /** 分享到的场景 */
    public enum ShareStyle {
        WXSCENESESSION, WXSCENETIMELINE
    }

    /** 分享从哪个页面发起，回调时据此处理 */
    public enum WXShareStyle {
        ADWEB_ACTIVITY
    }

    /**
     * 微信 access_token 接口的返回
     */
    public static class AccessTokenBean {
        public String accessToken;
        public String openid;
        public String unionid;

        /**
         * optString yields "" for a missing key, so none of the three fields is null after
         * parsing.
         */
        public void parseJson(JSONObject json) {
            accessToken = json.optString("access_token");
            openid = json.optString("openid");
            unionid = json.optString("unionid");
        }
    }

    public static WXShareStyle shareType;
    private static WXAuthLogin instance;
    private final IWXAPI api;

    private WXAuthLogin(Context context) {
        String appId = ZShareConfig.getInstance().getWXAppPublishKey();
        // The application context is used so the long-lived singleton holds no activity.
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        api.registerApp(appId);
    }

    /**
     * Synchronized, so concurrent first calls create only one instance. The context matters only
     * on that first call and is ignored afterwards.
     */
    public static synchronized WXAuthLogin getInstance(Context context) {
        if (instance == null) {
            instance = new WXAuthLogin(context);
        }
        return instance;
    }

    public static void setShareType(WXShareStyle type) {
        shareType = type;
    }

    public boolean isWXAppInstalledAndSupported() {
        return api.isWXAppInstalled();
    }

    /** 拉起微信授权，结果由微信回调页以广播发回 */
    public void weiXinLogin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WeChat returns state with the auth response, so the callback can match it to this
        // request.
        req.state = "midavik_login";
        api.sendReq(req);
    }

    /**
     * 用授权码换 access_token。换取 token 的微信服务在这里拿不到，按失败回调
     */
    public void getWXAccessToken(MidaVikCallBack<String> callBack) {
        callBack.onFail(null, new IllegalStateException("WeChat token service unavailable"));
    }

    public void sharedIWX(ShareInterface share, ShareStyle style) {
        // WXSCENESESSION maps to the friend-chat texts, and any other style maps to the moments
        // texts.
        ShareInterface.shareInterStyle scene = style == ShareStyle.WXSCENESESSION
                ? ShareInterface.shareInterStyle.WXSCENEPEOPLE : ShareInterface.shareInterStyle.WXSCENEMOMENTS;
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = share.getOnclickUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = share.getTitle(scene);
        msg.description = share.getDescription(scene);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond timestamp makes the transaction id differ between requests, so responses
        // can be matched to their request.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = style == ShareStyle.WXSCENESESSION ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }
}
