/*
 * Gives an app one entry point to share content, request login authorization and open a WeChat
 * mini program across WeChat, QQ, Weibo, SMS and link copying, then turns the asynchronous results
 * back into listener calls. Each request method first calls NotifyUtils.release and registers this
 * instance, then checks that the target app is present and hands off to a platform helper, showing
 * a Toast if it is not. Results arrive through onReceive as SubscribeEntity objects; the action is
 * looked up in Platform's tables and the status prefix picks the share, OAuth or mini-program
 * handler. Listeners must be set before the request, and terminal statuses call release again.
 */
package com.dortefen.hrg.zshare.core;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.dortefen.hrg.zshare.R;
import com.dortefen.hrg.zshare.core.info.OAuthInfo;
import com.dortefen.hrg.zshare.core.info.ShareOption;
import com.dortefen.hrg.zshare.core.info.WebInfo;
import com.dortefen.hrg.zshare.core.subscribe.SubscribeEntity;
import com.dortefen.hrg.zshare.core.subscribe.Subscriber;
import com.dortefen.hrg.zshare.platform.mm.MMSCallBack;
import com.dortefen.hrg.zshare.platform.qq.QQCallBack;
import com.dortefen.hrg.zshare.platform.url.UrlCallBack;
import com.dortefen.hrg.zshare.platform.wbo.WbCallback;
import com.dortefen.hrg.zshare.platform.wx.WXProxy;
import com.dortefen.hrg.zshare.utils.Util;

public class ShareDevice implements Subscriber {

    /**
     * Prefix for mini-program statuses; onReceive matches it with startsWith, so every launch
     * status constant must begin with this text.
     */
    public final static String LAUNCH_MINI = "LAUNCH_MINI"; // 启动小程序

    /**
     * Prefix shared by all four OAuth status constants below; onReceive routes on it with
     * startsWith.
     */
    public final static String STATE_OAUTH = "STATE_OAUTH";// 授权相关
    public final static String STATE_OAUTH_SENDING = "STATE_OAUTH_SENDING";// 授权请求中
    public final static String STATE_OAUTH_COMPLETED = "STATE_OAUTH_COMPLETED";// 授权请求成功
    public final static String STATE_OAUTH_CANCELED = "STATE_OAUTH_CANCELED";// 授权请求取消
    public final static String STATE_OAUTH_FAILED = "STATE_OAUTH_FAILED";// 授权请求失败

    /**
     * Holds "STATE_SHARE", which is a prefix of the four share statuses below and is tested first
     * in onReceive; the share handler never acts on this value itself.
     */
    public final static String SHARE_STATE = "STATE_SHARE";// 分享的状态
    public final static String STATE_SHARING = "STATE_SHARE_SHARING";// 分享中
    public final static String STATE_COMPLETED = "STATE_SHARE_COMPLETED";// 分享成功
    public final static String STATE_CANCELED = "STATE_SHARE_CANCELED";// 分享取消
    public final static String STATE_FAILED = "STATE_SHARE_FAILED";// 分享失败

    public final static String LAUNCH_MINI_PROGRAM_SENDING = "LAUNCH_MINI_PROGRAM_SENDING";// 启动小程序中
    public final static String LAUNCH_MINI_PROGRAM_FAILED = "LAUNCH_MINI_PROGRAM_FAILED";// 启动小程序失败

    /**
     * When one of these listener fields is null, the matching handler calls release and drops the
     * event instead of calling it.
     */
    private OnOAuthResponse mOnAuthResponse;
    private OnHandleResponse mOnHandleResponse;
    private OnLaunchMiniProgramResponse launchMiniProgramResponse;

    /**
     * Subscribes this instance as soon as it is built, using the same release-then-register pair
     * that each request method repeats.
     */
    public ShareDevice() {
        NotifyUtils.release();
        NotifyUtils.registerAll(this);
    }

    /**
     * 设置授权请求结果回调接口。
     * 在调用  sendOAuthReq() 之前设置,否则收不到回调结果
     */
    public void setOnAuthResponse(OnOAuthResponse response) {
        mOnAuthResponse = response;
    }

    /**
     * 设置分享结果回调接口
     * 在调用 share() 之前设置,否则收不到回调结果
     */
    public void setOnHandleResponse(OnHandleResponse response) {
        mOnHandleResponse = response;
    }

    /**
     * 设置小程序结果回调接口
     * 在调用 launchMiniProgramForWXPubic() 之前设置,否则收不到回调结果
     */
    public void setOnLaunchMiniProgramResponse(OnLaunchMiniProgramResponse response) {
        this.launchMiniProgramResponse = response;
    }

    /**
     * Types other than QQ and WX do nothing beyond the re-registration. The WX branch builds
     * WXProxy with false and checks only that the app is installed, not API support.
     */
    public void sendOAuthReq(Context context, Platform.OAuthType type) {
        NotifyUtils.release();
        NotifyUtils.registerAll(this);
        if (type == Platform.OAuthType.QQ) {
            QQCallBack.login(context);
        } else if (type == Platform.OAuthType.WX) {
            WXProxy proxy = new WXProxy(context, false);
            if (proxy.isWXAppInstalled()) {
                proxy.sendAuthReq();
            } else {
                Toast.makeText(context, "你尚未安装微信，请安装微信后再试", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Same as the WX branch of sendOAuthReq, but builds WXProxy with true and also requires
     * isWXAppSupportAPI before sending.
     */
    public void sendOAuthReqForWXPubic(Context context) {

        NotifyUtils.release();
        NotifyUtils.registerAll(this);

        WXProxy proxy = new WXProxy(context, true);
        if (proxy.isWXAppInstalled() && proxy.isWXAppSupportAPI()) {
            proxy.sendAuthReq();
        } else {
            Toast.makeText(context, "你尚未安装微信，请安装微信后再试", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * @param miniProgramType 0-正式版，1-开发板，2-体验版
     */
    public void launchMiniProgramForWXPubic(Context context, String userName, String path,
                                            String miniProgramType) {
        // Only "1" and "2" change the value; null, empty, "0" or anything else such as "3" leaves
        // 0, the release build according to the doc comment.
        int miniProgramTypeValue = 0;
        if(!TextUtils.isEmpty(miniProgramType)){
            if("1".equals(miniProgramType)){
                miniProgramTypeValue = 1;
            }else if("2".equals(miniProgramType)){
                miniProgramTypeValue = 2;
            }
        }

        NotifyUtils.release();
        // Registers through registerLaunchMiniWX rather than registerAll, unlike every other
        // request method.
        NotifyUtils.registerLaunchMiniWX(this);

        WXProxy proxy = new WXProxy(context, true);
        if (proxy.isWXAppInstalled()
                && proxy.isWXAppSupportAPI()) {
            proxy.launchMiniProgram(userName, path, miniProgramTypeValue);
        } else {
            Toast.makeText(context, "你尚未安装微信，请安装微信后再试", Toast.LENGTH_LONG).show();
        }
    }


    public void share(Context context, int which, ShareInfo shareInfo) {

        // A null context returns before any registration, so no callback can reach this instance
        // for the call.
        if (context == null) {
            return;
        }
        NotifyUtils.release();
        NotifyUtils.registerAll(this);

        // Ids 0, 1, 2, 3 and 8 match getDefaultOptionsById; 6 and 7 exist only here, and any other
        // id is silently ignored after registration.
        switch (which) {
            // 微信好友
            case 0: {
                // True only for a WebInfo that carries a WxMiniInfo; it becomes WXProxy's second
                // argument, the same true that the public-account methods pass.
                boolean isWxMini = shareInfo instanceof WebInfo &&
                        ((WebInfo) shareInfo).getWxMiniInfo() != null;
                WXProxy proxy = new WXProxy(context, isWxMini);
                if (proxy.isWXAppInstalled() && proxy.isWXAppSupportAPI()) {
                    proxy.share(shareInfo, 0);
                } else {
                    Toast.makeText(context, context.getResources().getString(
                            R.string.not_install_or_support_current_wx_login),
                            Toast.LENGTH_LONG).show();
                }
                break;
            }
            // 微信朋友圈
            case 1: {
                // Moments uses the one-argument WXProxy constructor and passes 1 to proxy.share
                // where case 0 passes 0.
                WXProxy proxy = new WXProxy(context);
                if (proxy.isWXAppInstalled() && proxy.isWXAppSupportAPI()) {
                    proxy.share(shareInfo, 1);
                } else {
                    Toast.makeText(context, context.getResources().getString(
                            R.string.not_install_or_support_current_wx_login),
                            Toast.LENGTH_LONG).show();
                }
                break;
            }
            // QQ好友 本地图片
            case 2: {
                if (Util.checkApkExist(context, "com.tencent.mobileqq")) {
                    QQCallBack.shareQQ(shareInfo, context);
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.not_install_qq_login),
                            Toast.LENGTH_LONG).show();
                }
                break;
            }
            // QQ空间
            case 3: {
                // QZone has no client of its own to check here; it requires the QQ package just
                // like case 2.
                if (Util.checkApkExist(context, "com.tencent.mobileqq")) {
                    QQCallBack.shareQZone(shareInfo, context);
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.not_install_qq_login),
                            Toast.LENGTH_LONG).show();
                }
                break;
            }
            // 微博
            case 8: {
                if (Util.checkApkExist(context, "com.sina.weibo")) {
                    WbCallback.startShareToWb(shareInfo, context);
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.not_install_weibo),
                            Toast.LENGTH_LONG).show();
                }
                break;
            }
            // 短信
            case 6: {
                // SMS and link copying have no install check and are handed to their helpers
                // directly.
                MMSCallBack.share(shareInfo, context);
                break;
            }
            // 复制链接
            case 7: {
                UrlCallBack.share(context, shareInfo);
                break;
            }
            default: {
            }
        }
    }

    @Override
    public void onReceive(SubscribeEntity entity) {
        // A null entity, or an action that none of the three Platform tables knows, triggers
        // release and ends handling.
        if (entity == null) {
            NotifyUtils.release();
            return;
        }
        // All three tables are queried with the same action; which result is passed on depends
        // only on the status prefix below.
        Integer sharePlatform = Platform.sharePlatform.get(entity.getAction());
        Platform.OAuthType oAuthPlatform = Platform.oAuthPlatform.get(entity.getAction());
        Platform.MiniProgramType miniProgramPlatform =
                Platform.launchMiniPlatform.get(entity.getAction());
        if (sharePlatform == null && oAuthPlatform == null && miniProgramPlatform == null) {
            NotifyUtils.release();
            return;
        }
        Object data = entity.getData();
        // Data that is not a CallBackInfo, or a CallBackInfo with an empty status, is ignored
        // without calling release.
        if (data instanceof CallBackInfo) {
            CallBackInfo callBackInfo = (CallBackInfo) data;
            if (TextUtils.isEmpty(callBackInfo.getStatue())) {
                return;
            }
            // Example: "STATE_SHARE_COMPLETED" starts with "STATE_SHARE" and goes to the share
            // handler, while "LAUNCH_MINI_PROGRAM_FAILED" matches only the LAUNCH_MINI prefix.
            if (callBackInfo.getStatue().startsWith(SHARE_STATE)) {
                handleShareCallBack(callBackInfo, sharePlatform);
            } else if (callBackInfo.getStatue().startsWith(STATE_OAUTH)) {
                handleOauthCallBack(callBackInfo, oAuthPlatform);
            } else if (callBackInfo.getStatue().startsWith(LAUNCH_MINI)) {
                handleLaunchMiniCallBack(callBackInfo, miniProgramPlatform);
            } else {
                NotifyUtils.release();
            }
        }
    }

    /**
     * STATE_SHARING reports progress and keeps the subscription; completed, canceled and failed
     * are terminal and call release after the listener runs. An unrecognised share status does
     * nothing.
     */
    private void handleShareCallBack(CallBackInfo callBackInfo, int which) {
        if (mOnHandleResponse == null) {
            NotifyUtils.release();
            return;
        }
        if (STATE_SHARING.equals(callBackInfo.getStatue())) {
            mOnHandleResponse.onSharing(which);
        } else if (STATE_COMPLETED.equals(callBackInfo.getStatue())) {
            mOnHandleResponse.onCompleted(which);
            NotifyUtils.release();
        } else if (STATE_CANCELED.equals(callBackInfo.getStatue())) {
            mOnHandleResponse.onCanceled(which);
            NotifyUtils.release();
        } else if (STATE_FAILED.equals(callBackInfo.getStatue())) {
            mOnHandleResponse.onFailed(which, callBackInfo.getError());
            NotifyUtils.release();
        }
    }


    /**
     * Mirrors the share handler: sending keeps the subscription, and the other three outcomes
     * release it after the listener runs.
     */
    private void handleOauthCallBack(CallBackInfo callBackInfo, Platform.OAuthType oAuthType) {
        if (mOnAuthResponse == null) {
            NotifyUtils.release();
            return;
        }
        if (STATE_OAUTH_SENDING.equals(callBackInfo.getStatue())) {
            mOnAuthResponse.onSending(oAuthType);
        } else if (STATE_OAUTH_COMPLETED.equals(callBackInfo.getStatue())) {
            // The payload is passed on only if it is an OAuthInfo; any other object, or none,
            // reaches the listener as null.
            Object object = callBackInfo.getObject();
            if (object instanceof OAuthInfo) {
                OAuthInfo oAuthInfo = (OAuthInfo) object;
                mOnAuthResponse.onCompleted(oAuthType, oAuthInfo);
            } else {
                mOnAuthResponse.onCompleted(oAuthType, null);
            }
            NotifyUtils.release();
        } else if (STATE_OAUTH_CANCELED.equals(callBackInfo.getStatue())) {
            mOnAuthResponse.onCanceled(oAuthType);
            NotifyUtils.release();
        } else if (STATE_OAUTH_FAILED.equals(callBackInfo.getStatue())) {
            mOnAuthResponse.onFailed(oAuthType, callBackInfo.getError());
            NotifyUtils.release();
        }
    }

    private void handleLaunchMiniCallBack(CallBackInfo callBackInfo,
                                          Platform.MiniProgramType miniProgramType){
        if (launchMiniProgramResponse == null) {
            NotifyUtils.release();
            return;
        }

        // Only sending and failure are handled; any other launch status reaches no listener and
        // leaves the subscription in place.
        if (LAUNCH_MINI_PROGRAM_SENDING.equals(callBackInfo.getStatue())) {
            launchMiniProgramResponse.onSending(miniProgramType);

        } else if (LAUNCH_MINI_PROGRAM_FAILED.equals(callBackInfo.getStatue())) {
            launchMiniProgramResponse.onFailed(miniProgramType, callBackInfo.getError());
            NotifyUtils.release();
        }
    }


    /**
     * 获取分享平台的图片
     */
    public static int getAppIconRes(Context context, int which) {
        // Picks the installed or uninstalled icon using the same checks share() uses, and returns
        // 0 for ids it does not cover, including 6 and 7.
        switch (which) {
            // 微信好友
            case 0:
                WXProxy proxy = new WXProxy(context);
                if (proxy.isWXAppInstalled() && proxy.isWXAppSupportAPI()) {
                    return R.drawable.share_install_weixin;
                } else {
                    return R.drawable.share_uninstall_weixin;
                }
            // 微信朋友圈
            case 1:
                // Reuses the proxy variable declared in case 0, which stays in scope for the whole
                // switch block.
                proxy = new WXProxy(context);
                if (proxy.isWXAppInstalled() && proxy.isWXAppSupportAPI()) {
                    return R.drawable.share_install_pengyouquan;
                } else {
                    return R.drawable.share_uninstall_pengyouquan;
                }
            // QQ好友 本地图片
            case 2:
                if (Util.checkApkExist(context, "com.tencent.mobileqq")) {
                    return R.drawable.share_install_qq;
                } else {
                    return R.drawable.share_uninstall_qq;
                }
            // QQ空间
            case 3:
                // QZone always gets the same icon, with no install check.
                return R.drawable.share_q_zone;
            // 微博
            case 8:
                if (Util.checkApkExist(context, "com.sina.weibo")) {
                    return R.drawable.share_install_sina;
                } else {
                    return R.drawable.share_uninstall_sina;
                }
            default:
                return 0;
        }
    }

    /**
     * 根据ID获取分享平台名称和图片
     */
    public static ShareOption getDefaultOptionsById(int which) {
        // Always uses the installed icon variant and returns null for any id other than 0, 1, 2, 3
        // or 8; the third argument repeats the id.
        switch (which) {
            // 微信好友
            case 0:
                return new ShareOption("微信好友", R.drawable.share_install_weixin, 0);
            // 微信朋友圈
            case 1:
                return new ShareOption("微信朋友圈", R.drawable.share_install_pengyouquan, 1);
            // QQ好友 本地图片
            case 2:
                return new ShareOption("QQ好友", R.drawable.share_install_qq, 2);
            // QQ空间
            case 3:
                return new ShareOption("QQ空间", R.drawable.share_q_zone, 3);
            // 微博
            case 8:
                return new ShareOption("微博", R.drawable.share_install_sina, 8);
        }
        return null;
    }
}
