/*
 * Enum singleton that wires the IM SDK into the app and exposes it through static and instance
 * helpers. init() configures ClientManager, registers the contacts callback, initializes the
 * message, parser, link and chat managers and registers the command listener. login() re-runs the
 * link setup, registers the command listener again, logs in through IMLoginLogic and configures
 * WRTC. The logout path ends in onLogout(), which handles kick-out and logout codes, deletes the
 * stored token, ends any WRTC call and unregisters the command listener. Static helpers store the
 * IM token per user in ZStore, relay captcha results to the main thread and pass blacklist calls
 * to ContactsManager.
 */
package com.midavik.android.m.c.im.core;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.midavik.android.m.ChinaTinkerApplication;
import com.midavik.android.m.R;
import com.midavik.android.m.c.im.interfaces.IMLoginStatusListener;
import com.midavik.android.m.c.im.interfaces.UIMessage;
import com.midavik.android.m.c.im.utils.IMLog;
import com.midavik.android.m.c.im.utils.ImUtils;
import com.common.gmacs.core.BusinessManager;
import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.CommandManager;
import com.common.gmacs.core.ContactsManager;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.parse.captcha.Captcha;
import com.common.gmacs.parse.command.Command;
import com.common.gmacs.parse.contact.Contact;
import com.common.gmacs.parse.message.Message;
import com.dortefen.android.wrtckit.command.WRTCCommand;
import com.dortefen.client_core.executor.AppExecutors;
import com.dortefen.client_core.rx.module.bus.RxBus;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.user.User;
import com.dortefen.client_framework.user.UserCenter;
import com.dortefen.client_framework.zlog.page.PageInfo;
import com.dortefen.hrg.platform.store.ZStore;
import com.dortefen.hrg.utils.AndroidUtils;
import com.dortefen.hrg.utils.log.Logger;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.util.List;

/**
 * @desc IMSDKMgr
 */
public enum IMSDKMgr {
    INSTANCE;
    /**
     * Registered with mLoginer in the constructor; only onLogout does any work, and it routes into
     * this enum's onLogout.
     */
    IMLoginStatusListener loginStatusListener;
    private ContactsManager.ContactsChangeCb contactsChangeCb;

    private CommandManager.OnReceivedCommandListener mPrivateOnReceivedCommandListener;
    /**
     * 登录管理
     */
    private final IMLoginLogic mLoginer;
    /**
     * 消息解析管理
     */
    private final IMParserMgr imParserMgr;
    /**
     * 链接管理
     */
    private final IMLinkMgr imLinkMgr;


    public static IMSDKMgr getInstance() {
        return INSTANCE;
    }

    IMSDKMgr() {
        loginStatusListener = new IMLoginStatusListener() {
            @Override
            public void onLoginBefore() {

            }

            @Override
            public void onLoginSucceed() {
            }

            @Override
            public void onLogout(int errorCode) {
                IMSDKMgr.this.onLogout(errorCode);
            }
        };
        contactsChangeCb = new ContactsManager.ContactsChangeCb() {
            @Override
            public void onContactsChanged(List<Contact> added, List<Contact> deleted) {
            }
        };
        // Only strings that parse as WRTC commands are forwarded to CommandLogic, with the raw
        // string and client 0; parsed Command objects are ignored.
        mPrivateOnReceivedCommandListener = new CommandManager.OnReceivedCommandListener() {
            @Override
            public void onReceivedJSONString(String commandString) {
                final WRTCCommand wrtcCommand = WRTCCommand.parseWRTCCommand(commandString);
                //WRTC 指令
                if (wrtcCommand != null) {
                    Logger.d("IMSDKMgr", "initWrtc");
                    CommandLogic.getInstance().dealCommand(getClient(), commandString);
                }
            }

            @Override
            public void onReceivedCommand(Command command) {
            }
        };
        mLoginer = new IMLoginLogic();
        // The listener field is set above before this line, so a non-null listener is the one
        // registered.
        mLoginer.registerIMLoginStatusListener(loginStatusListener);

        imParserMgr = new IMParserMgr();

        imLinkMgr = new IMLinkMgr();
    }

    /**
     * 反初始化
     */
    public void onLogout(int errorCode) {
        IMLog.logD("IM_TAG", "onLogout code=" + errorCode);

        // Code 2 means kicked offline: it is traced and the kick-out notice runs. Code 3 posts the
        // logout event and sets a per-user flag. Other codes skip both branches.
        if (errorCode == 2) {
            new ActionTrace.Builder(PageInfo.get(IMSDKMgr.class))
                    .with("imsdk", "im_connect_kicked_offline", "error")
                    .traceImmediately();

            doKickout();
        } else if (errorCode == 3) {
            RxBus.getInstance().postEmptyEvent("im_logout_show");
            ZStore.forUser("im_sp_file", true).putBoolean("key_user_im_logout_falg", true);
        }


        // Runs for every error code, so any logout removes the current user's stored token.
        clearIMToken();

        CommandLogic.finishWRTCCall();

        // login() registers this listener again.
        CommandManager.getInstance().
                unRegisterOnReceivedCommandListener(mPrivateOnReceivedCommandListener);

    }

    /**
     * Always client index 0; the command listener also passes this client to CommandLogic.
     */
    public WChatClient getClient() {
        return WChatClient.at(0);
    }

    /**
     * 初始化
     */
    public void init() {

        /**
         * 初始化IMSDK
         */
        ClientManager.getInstance().init(ServiceProvider.getApplication(), getClientType(), getAppVersion(), getAppId(), isOpenIMLog(),
                1000);
        // These settings are applied right after ClientManager.init, before any manager below
        // starts.
        ClientManager.getInstance().setExtendAbility(0L);
        ClientManager.getInstance().setServerEnvi(0);

        ContactsManager.getInstance().regContactsChangeCb(contactsChangeCb);

        // Sub-managers start only after the SDK client is configured; imParserMgr.init is where
        // the message parser is handed to ChannelMsgParser.
        IMMessageMgr.INSTANCE.init();

        imParserMgr.init();

        imLinkMgr.init();

        IMChatMgr.INSTANCE.init();

        //注册指令监听
        CommandManager.getInstance().registerOnReceivedCommandListener(mPrivateOnReceivedCommandListener);

    }

    /**
     * login
     */
    public void login() {

        // Link setup and listener registration are repeated because onLogout unregisters the
        // listener; both are in place before mLoginer.login starts.
        imLinkMgr.init();
        CommandManager.getInstance().registerOnReceivedCommandListener(mPrivateOnReceivedCommandListener);
        mLoginer.login();


        configWRTC();
    }

    /**
     * configwrtc
     */
    private void configWRTC() {
        // Passes the raw environment int from getWSRTCEnv, not the address string from getWRTCEnv.
        WRTCInitLogic.getInstance().initWRTC(getWSRTCEnv(), getAppId(), getClientType());
    }

    /**
     * 强制登录
     */
    public void loginForce() {
        mLoginer.loginForce();
    }


    /**
     * 登出
     */
    public void logout(int code) {
        // The SDK logout runs first, then onLogout does the app-side cleanup with the same code.
        mLoginer.logout(code);

        //应用层的登出处理
        onLogout(code);
    }

    /**
     * IM是否已经登录
     */
    public boolean isIMLoginSucceed() {
        return mLoginer.isLoginSucceed();
    }


    /**
     * im登录被踢下线(账号已在其他地方登录)
     */

    private void doKickout() {
        // A system notification is shown only when the app is in the background or has no top
        // activity; the event and the stored flag below are posted in every case.
        boolean onFront = ImUtils.isAppOnForeground();
        Activity activity = ChinaTinkerApplication.topActivity;
        if (!onFront || activity == null) {//当前不在前台
            NotificationManager manager = (NotificationManager)
                    ServiceProvider.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.
                    Builder(ServiceProvider.getApplication());
            builder.setSmallIcon(R.drawable.icon)
                    .setContentTitle("安全提示").setContentText("您的账号已在其他地方登陆")
                    .setContentIntent(getDefaultIntent(Notification.FLAG_AUTO_CANCEL))
                    .setTicker("示例应用账号安全提示")
                    .setWhen(System.currentTimeMillis())
                    .setDefaults(Notification.DEFAULT_VIBRATE);

            Notification notification = builder.build();
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            // Fixed id 1, so repeated kick-outs replace one notification instead of stacking.
            manager.notify(1, notification);
        }

        RxBus.getInstance().postEmptyEvent("im_kick_out_show");
        ZStore.forUser("im_sp_file", true).putBoolean("key_user_kickout_flag", true);
    }


    public String getAppVersion() {
        return AndroidUtils.getVersionName();
    }

    /**
     * 判断是否开启im日志
     */
    public boolean isOpenIMLog() {
        return true;
    }

    /**
     * 获取type
     */
    public String getClientType() {
        return "app_nyc";
    }

    /**
     * 获取appid
     */
    public String getAppId() {
        return "YOUR_APP_ID";
    }

    public String getUserId() {
        return ClientManager.getInstance().getUserId();
    }

    public String getDeviceId() {
        return ClientManager.getInstance().getDeviceId();
    }

    public int getSource() {
        return ClientManager.getInstance().getSource();
    }

    public void registerIMLoginStatusListener(IMLoginStatusListener loginStatusListener) {
        mLoginer.registerIMLoginStatusListener(loginStatusListener);
    }

    public void unRegisterIMLoginStatusListener(IMLoginStatusListener loginStatusListener) {
        mLoginer.unRegisterIMLoginStatusListener(loginStatusListener);
    }


    /**
     * The key is per user: uid 42 gives "key_im_sdk_imtoken_sp_42", and with no logged-in user uid
     * -101 gives "key_im_sdk_imtoken_sp_-101". The clear, has and get helpers build the same key.
     */
    public static void saveIMToken(String token) {
        IMLog.log("[IMSDKHelper]saveIMToken");
        User user = UserCenter.getUserCenter().getUser();
        long uid = user == null ? -101 : user.getUid();
        ZStore.forUser("im_sp_file", true)
                .putString("key_im_sdk_imtoken_sp_" + uid, token);
    }

    public static void clearIMToken() {
        IMLog.log("[IMSDKHelper]clearIMToken");
        User user = UserCenter.getUserCenter().getUser();
        long uid = user == null ? -101 : user.getUid();
        ZStore.forUser("im_sp_file", true)
                .remove("key_im_sdk_imtoken_sp_" + uid);
    }

    /**
     * True only if the key exists and the stored value is non-empty, so a saved empty token counts
     * as no token.
     */
    public static boolean hasIMToken() {
        boolean hasToken = false;
        User user = UserCenter.getUserCenter().getUser();
        long uid = user == null ? -101 : user.getUid();
        if (ZStore.forUser("im_sp_file", true).contains("key_im_sdk_imtoken_sp_" + uid)) {
            hasToken = !TextUtils.isEmpty(getIMToken());
        }
        IMLog.log("[IMSDKHelper]hasIMToken " + hasToken);
        return hasToken;
    }

    public static String getIMToken() {
        IMLog.log("[IMSDKHelper]getIMToken");
        User user = UserCenter.getUserCenter().getUser();
        long uid = user == null ? -101 : user.getUid();
        // Returns "" when no token is stored for this uid.
        return ZStore.forUser("im_sp_file", true).getString("key_im_sdk_imtoken_sp_" + uid, "");
    }


    /**
     * Combines the three captcha callback types so one object can receive the results of get,
     * update and validate.
     */
    public interface CaptchaCallBack extends BusinessManager.UpdateCaptchaCb, ClientManager.CallBack, BusinessManager.GetCaptchaCb {

    }

    /**
     * The SDK result is re-posted to the main thread before the caller's callback runs; the same
     * holds for updateCaptcha and validateCaptcha.
     */
    public static void getCaptcha(final CaptchaCallBack captchaCallBack) {
        BusinessManager.getInstance().getCaptcha(new BusinessManager.GetCaptchaCb() {
            @Override
            public void onGetCaptcha(final int errNo, final String errMsg, final Captcha captcha) {
                AppExecutors.getInstance().mainThread().execute(() -> captchaCallBack.onGetCaptcha(errNo, errMsg, captcha));
            }
        });
    }

    public static void updateCaptcha(final CaptchaCallBack captchaCallBack) {
        //验证码刷新接口
        BusinessManager.getInstance().updateCaptcha(new BusinessManager.UpdateCaptchaCb() {
            @Override
            public void onUpdateCaptcha(final int errNo, final String errMsg, final Captcha captcha) {
                AppExecutors.getInstance().mainThread().execute(() -> captchaCallBack.onUpdateCaptcha(errNo, errMsg, captcha));
            }
        });
    }

    public static void validateCaptcha(String captchaId, String captchaCode, final CaptchaCallBack captchaCallBack) {
        BusinessManager.getInstance().validateCaptcha(captchaId, captchaCode, new ClientManager.CallBack() {

            @Override
            public void done(final int errNo, final String errMsg) {
                AppExecutors.getInstance().mainThread().execute(() -> captchaCallBack.done(errNo, errMsg));
            }
        });
    }

    /**
     * Pass-through; the callback is handed to ContactsManager unchanged and is not moved to the
     * main thread.
     */
    public static void isBlackedAsync(final String userId, final int bsource, ContactsManager.IsBlackedCb callback) {
        ContactsManager.getInstance().isBlackedAsync(userId, bsource, callback);
    }

    public static void addBlackListAsync(final String userId, final int bsource, ClientManager.CallBack callback) {
        ContactsManager.getInstance().addBlackListAsync(userId, bsource, callback);
    }

    public static void deleteBlackListAsync(final String userId, final int bsource, ClientManager.CallBack callback) {
        ContactsManager.getInstance().deleteBlackListAsync(userId, bsource, callback);
    }

    /**
     * Returns null for a null message or when no registered converter produces a result.
     */
    public UIMessage converter(Message message) {
        return imParserMgr.converter(message);
    }

    /**
     * 根据服务器环境获取WRTC地址
     */
    public String getWRTCEnv() {
        // Nested ternary: environments 1, 2 and 4 each map to their own address, and any other
        // value falls through to the first address in the chain.
        int serverEnvi = WChatClient.getServerEnvi();
        return serverEnvi != 1
                ? serverEnvi != 2 ? serverEnvi != 4 ? "https://chatonline.example" : "https://videochat.example"
                : "http://videochat-test.example" : "http://roomserver-rd.example";
    }

    /**
     * Raw environment int from WChatClient, used by configWRTC.
     */
    public int getWSRTCEnv() {
        return WChatClient.getServerEnvi();
    }

    public static int getCurrentSource() {

        return 53;
    }

    /**
     * 获取DefaultIntent
     */
    private static PendingIntent getDefaultIntent(int flags) {
        return null;
    }

    public static int getTalkType() {
        return 2;
    }
}
