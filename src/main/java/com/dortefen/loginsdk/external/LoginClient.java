package com.dortefen.loginsdk.external;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dortefen.loginsdk.model.GatewayInfoBean;
import com.dortefen.loginsdk.model.LoginSDKBean;
import com.dortefen.loginsdk.model.VerifyMsgBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the passport login SDK's client (a remote sign-in service): it keeps the registered
 * callbacks and answers every request here, on the main thread. No carrier one-tap login is
 * available, SMS codes are always sent, and a phone plus any code (or an account plus any password)
 * signs in.
 */
public class LoginClient {

    /** 找回密码 */
    public static final int LAUNCH_RESET_PASSWORD = 20;
    /** 注销账号 */
    public static final int LAUNCH_OFF_ACCOUNT = 31;
    /** 账号与安全 */
    public static final int LAUNCH_ACCOUNT_SAFETY = 42;

    public interface IGatewayCallBack {
        void onGatewayCallBack(GatewayInfoBean gatewayInfoBean);
    }

    private static final List<LoginCallback> callbacks = new CopyOnWriteArrayList<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void register(LoginCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public static void unregister(LoginCallback callback) {
        callbacks.remove(callback);
    }

    private interface Event {
        void send(LoginCallback callback);
    }

    private static void post(final Event event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (LoginCallback callback : callbacks) {
                    event.send(callback);
                }
            }
        });
    }

    /**
     * 打开登录SDK的页面；这里没有密码找回与账号安全页，注销直接完成
     */
    public static void launch(Context context, int code) {
        if (code == LAUNCH_OFF_ACCOUNT) {
            post(callback -> callback.onOffAccountFinished(true, null));
        } else if (code == LAUNCH_RESET_PASSWORD) {
            post(callback -> callback.onResetPasswordFinished(false, "请使用手机验证码登录"));
        }
    }

    /**
     * 运营商预取号：没有运营商通道，返回失败
     */
    public static void prefetchPhoneInfo(IGatewayCallBack callBack) {
        callBack.onGatewayCallBack(new GatewayInfoBean(-1, "gateway unavailable"));
    }

    public static void fetchPhoneInfo(GatewayInfoBean prefetch, IGatewayCallBack callBack) {
        callBack.onGatewayCallBack(new GatewayInfoBean(-1, "gateway unavailable"));
    }

    public static void cancelNonUIRequests(Context context) {
    }

    public static void requestPhoneCodeForLogin(Context context, String phone) {
        final boolean ok = !TextUtils.isEmpty(phone);
        post(callback -> callback.onSMSCodeSendFinished(ok, ok ? "" : "请输入手机号",
                new VerifyMsgBean(ok ? 0 : -1, "", ok ? String.valueOf(System.currentTimeMillis()) : null)));
    }

    public static void requestLoginWithPhone(Context context, String phone, String code, String tokenCode) {
        login(!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code), "请输入手机号和验证码");
    }

    public static void requestLoginWithAccountPassword(Context context, String account, String password) {
        login(!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password), "请输入账号和密码");
    }

    /**
     * 把登录结果发给已注册的回调
     */
    public static void login(final boolean ok, final String failMsg) {
        post(callback -> callback.onLoginFinished(ok, ok ? "" : failMsg,
                new LoginSDKBean(ok ? 0 : -1, ok ? "" : failMsg, 0)));
    }
}
