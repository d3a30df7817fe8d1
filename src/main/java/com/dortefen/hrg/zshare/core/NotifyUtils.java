/*
 * Static helpers that publish platform callback results through SubscribeCenter and manage who
 * listens for them. Each channel is a Platform action string: a post method wraps its arguments in
 * a new CallBackInfo whose action is that same string, and posts it under that key, which is the
 * key the matching register and unregister methods use. Shorter overloads pass null for the
 * arguments they omit. registerAll subscribes one listener to most channels at once, and release
 * hands cleanup to SubscribeCenter.
 */
package com.dortefen.hrg.zshare.core;

import com.dortefen.hrg.zshare.core.info.OAuthInfo;
import com.dortefen.hrg.zshare.core.subscribe.SubscribeCenter;
import com.dortefen.hrg.zshare.core.subscribe.Subscriber;

/**
 * 通知工具类
 */
public class NotifyUtils {

    /**
     * for Weibo share
     * @param context
     */
    public static void postWBShare(String context) {
        // Leaves the CallBackInfo error field null.
        postWBShare(context, null);
    }

    /**
     * The strings are stored as given: context goes into the status field and thumb into the error
     * field, so postWBShare(s, null) posts an info with action WEIBO_SHARE_ACTION, status s and no
     * error.
     */
    public static void postWBShare(String context, String thumb) {
        CallBackInfo callBackInfo = new CallBackInfo();
        callBackInfo.setAction(Platform.WEIBO_SHARE_ACTION);
        callBackInfo.setStatue(context);
        callBackInfo.setError(thumb);
        // The action is both set on the info and used as the post key, so a subscriber registered
        // on several channels can tell them apart by reading the info's action.
        SubscribeCenter.post(Platform.WEIBO_SHARE_ACTION, callBackInfo);
    }

    /**
     * Pass the same Subscriber instance to unregisterWBShare when it should stop listening on this
     * key.
     */
    public static void registerWBShare(Subscriber subscriber) {
        SubscribeCenter.register(Platform.WEIBO_SHARE_ACTION, subscriber);
    }

    public static void unregisterWBShare(Subscriber subscriber) {
        SubscribeCenter.unregister(Platform.WEIBO_SHARE_ACTION, subscriber);
    }

    /**
     * for QQ session
     * @param context
     */
    public static void postQQ(String context) {
        postQQ(context, null);
    }

    /**
     * Same shape as postWBShare, keyed by QQ_ACTION.
     */
    public static void postQQ(String context, String thumb) {
        CallBackInfo callBackInfo = new CallBackInfo();
        callBackInfo.setAction(Platform.QQ_ACTION);
        callBackInfo.setStatue(context);
        callBackInfo.setError(thumb);
        SubscribeCenter.post(Platform.QQ_ACTION, callBackInfo);
    }

    public static void registerQQ(Subscriber subscriber) {
        SubscribeCenter.register(Platform.QQ_ACTION, subscriber);
    }

    public static void unregisterQQ(Subscriber subscriber) {
        SubscribeCenter.unregister(Platform.QQ_ACTION, subscriber);
    }

    /**
     * for QQ zone
     * @param context
     */
    public static void postQZone(String context) {
        postQZone(context, null);
    }

    /**
     * Uses its own key QQ_ZONE_ACTION, separate from QQ_ACTION, so QZone results are kept apart
     * from QQ ones.
     */
    public static void postQZone(String context, String thumb) {
        CallBackInfo callBackInfo = new CallBackInfo();
        callBackInfo.setAction(Platform.QQ_ZONE_ACTION);
        callBackInfo.setStatue(context);
        callBackInfo.setError(thumb);
        SubscribeCenter.post(Platform.QQ_ZONE_ACTION, callBackInfo);
    }

    public static void registerQZone(Subscriber subscriber) {
        SubscribeCenter.register(Platform.QQ_ZONE_ACTION, subscriber);
    }

    public static void unregisterQZone(Subscriber subscriber) {
        SubscribeCenter.unregister(Platform.QQ_ZONE_ACTION, subscriber);
    }


    /**
     * 按指定 action 发送 callback
     * @param action
     * @param context
     * @param thumb
     */
    public static void postSession(String action, String context, String thumb) {
        CallBackInfo callBackInfo = new CallBackInfo();
        callBackInfo.setAction(action);
        callBackInfo.setStatue(context);
        callBackInfo.setError(thumb);
        SubscribeCenter.post(action, callBackInfo);
    }

    /**
     * for WX session
     * @param context
     */
    public static void postWXSession(String context) {
        postWXSession(context, null);
    }

    /**
     * Keyed by WEI_XIN_SESSION_ACTION; timeline results go under the separate
     * WEI_XIN_TIMELINE_ACTION key below.
     */
    public static void postWXSession(String context, String thumb) {
        CallBackInfo callBackInfo = new CallBackInfo();
        callBackInfo.setAction(Platform.WEI_XIN_SESSION_ACTION);
        callBackInfo.setStatue(context);
        callBackInfo.setError(thumb);
        SubscribeCenter.post(Platform.WEI_XIN_SESSION_ACTION, callBackInfo);
    }

    public static void registerWXSession(Subscriber subscriber) {
        SubscribeCenter.register(Platform.WEI_XIN_SESSION_ACTION, subscriber);
    }

    public static void unregisterWXSession(Subscriber subscriber) {
        SubscribeCenter.unregister(Platform.WEI_XIN_SESSION_ACTION, subscriber);
    }

    /**
     * for WX timeline
     * @param context
     */
    public static void postWXTimeline(String context) {
        postWXTimeline(context, null);
    }

    public static void postWXTimeline(String context, String thumb) {
        CallBackInfo callBackInfo = new CallBackInfo();
        callBackInfo.setAction(Platform.WEI_XIN_TIMELINE_ACTION);
        callBackInfo.setStatue(context);
        callBackInfo.setError(thumb);
        SubscribeCenter.post(Platform.WEI_XIN_TIMELINE_ACTION, callBackInfo);
    }

    public static void registerWXTimeline(Subscriber subscriber) {
        SubscribeCenter.register(Platform.WEI_XIN_TIMELINE_ACTION, subscriber);
    }

    public static void unregisterWXTimeline(Subscriber subscriber) {
        SubscribeCenter.unregister(Platform.WEI_XIN_TIMELINE_ACTION, subscriber);
    }

    /**
     * for MMS
     * @param context
     */
    public static void postMMS(String context) {
        postMMS(context, null);
    }

    /**
     * Same shape as the other share posts, keyed by MMS_ACTION.
     */
    public static void postMMS(String context, String thumb) {
        CallBackInfo callBackInfo = new CallBackInfo();
        callBackInfo.setAction(Platform.MMS_ACTION);
        callBackInfo.setStatue(context);
        callBackInfo.setError(thumb);
        SubscribeCenter.post(Platform.MMS_ACTION, callBackInfo);
    }

    public static void registerMMS(Subscriber subscriber) {
        SubscribeCenter.register(Platform.MMS_ACTION, subscriber);
    }

    public static void unregisterMMS(Subscriber subscriber) {
        SubscribeCenter.unregister(Platform.MMS_ACTION, subscriber);
    }

    /**
     * Each shorter overload falls through to the three-argument form, so postOAuthWX(s) ends up
     * with a null error and a null OAuthInfo.
     */
    public static void postOAuthWX(String context) {
        postOAuthWX(context, null);
    }

    public static void postOAuthWX(String context, String thumb) {
        postOAuthWX(context, thumb, null);
    }

    /**
     * Unlike the share posts, OAuth posts also carry an OAuthInfo in the object field.
     */
    public static void postOAuthWX(String context, String thumb, OAuthInfo callbackObject) {
        CallBackInfo callBackInfo = new CallBackInfo();
        callBackInfo.setAction(Platform.OAUTH_WX);
        callBackInfo.setStatue(context);
        callBackInfo.setError(thumb);
        callBackInfo.setObject(callbackObject);
        SubscribeCenter.post(Platform.OAUTH_WX, callBackInfo);
    }

    public static void registerOAuthWX(Subscriber subscriber) {
        SubscribeCenter.register(Platform.OAUTH_WX, subscriber);
    }

    public static void unregisterOAuthWX(Subscriber subscriber) {
        SubscribeCenter.unregister(Platform.OAUTH_WX, subscriber);
    }

    public static void postOAuthQQ(String context) {
        postOAuthQQ(context, null);
    }

    public static void postOAuthQQ(String context, String thumb) {
        postOAuthQQ(context, thumb, null);
    }

    /**
     * Same fields as postOAuthWX; calling setObject first changes nothing, since the info is
     * posted only after every field is set.
     */
    public static void postOAuthQQ(String context, String thumb, OAuthInfo callbackObject) {
        CallBackInfo callBackInfo = new CallBackInfo();
        callBackInfo.setAction(Platform.OAUTH_QQ);
        callBackInfo.setObject(callbackObject);
        callBackInfo.setStatue(context);
        callBackInfo.setError(thumb);
        SubscribeCenter.post(Platform.OAUTH_QQ, callBackInfo);
    }

    public static void registerOAuthQQ(Subscriber subscriber) {
        SubscribeCenter.register(Platform.OAUTH_QQ, subscriber);
    }

    public static void unregisterOAuthQQ(Subscriber subscriber) {
        SubscribeCenter.unregister(Platform.OAUTH_QQ, subscriber);
    }

    public static void postOAuthWB(String context) {
        postOAuthWB(context, null);
    }

    public static void postOAuthWB(String context, String thumb) {
        postOAuthWB(context, thumb, null);
    }
    /**
     * Parameters are named state and code here, but they fill the same status and error fields as
     * the other OAuth posts.
     */
    public static void postOAuthWB(String state, String code, OAuthInfo callbackObject) {
        CallBackInfo callBackInfo = new CallBackInfo();
        callBackInfo.setAction(Platform.OAUTH_WB);
        callBackInfo.setStatue(state);
        callBackInfo.setError(code);
        callBackInfo.setObject(callbackObject);
        SubscribeCenter.post(Platform.OAUTH_WB, callBackInfo);
    }

    /**
     * Also one of the registrations that registerAll makes.
     */
    public static void registerOAuthWB(Subscriber subscriber) {
        SubscribeCenter.register(Platform.OAUTH_WB, subscriber);
    }

    // 没有wb小程序

    public static void postLaunchMiniWX(String state) {
        postLaunchMiniWX(state, null);
    }

    /**
     * The second string is written to both the error field and the object field, so a subscriber
     * can read it from either; postLaunchMiniWX(s) leaves both null.
     */
    public static void postLaunchMiniWX(String state, String context) {
        CallBackInfo callBackInfo = new CallBackInfo();
        callBackInfo.setAction(Platform.WEI_XIN_MINI_PROGRAM);
        callBackInfo.setStatue(state);
        callBackInfo.setError(context);
        callBackInfo.setObject(context);
        SubscribeCenter.post(Platform.WEI_XIN_MINI_PROGRAM, callBackInfo);
    }

    /**
     * Not part of registerAll, so listening for mini-program results takes this call on its own.
     */
    public static void registerLaunchMiniWX(Subscriber subscriber) {
        SubscribeCenter.register(Platform.WEI_XIN_MINI_PROGRAM, subscriber);
    }

    public static void unregisterLaunchMiniWX(Subscriber subscriber) {
        SubscribeCenter.unregister(Platform.WEI_XIN_MINI_PROGRAM, subscriber);
    }

    /**
     * Register Sub
     * @param subscriber
     */
    public static void registerAll(Subscriber subscriber) {
        registerQQ(subscriber);
        registerQZone(subscriber);
        registerWXSession(subscriber);
        registerWXTimeline(subscriber);
        registerMMS(subscriber);
        registerOAuthQQ(subscriber);
        registerOAuthWX(subscriber);
        registerOAuthWB(subscriber);
        registerWBShare(subscriber);
    }

    /**
     * release all resource.
     */
    public static void release() {
        // Takes no action key, so it applies to SubscribeCenter as a whole rather than to a single
        // channel.
        SubscribeCenter.release();
    }
}
