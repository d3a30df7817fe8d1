/*
 * Static helper that needs init before any preference access, because sp() uses the saved context.
 * Login requests go through only after setPrivacyGranted(true). Login state combines the
 * credential-backed check in UserCenter with a saved success flag. The remaining getters and
 * setters persist simple flags in one preferences file.
 */
package com.dortefen.client_framework.user.login.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.dortefen.client.framework.protoconfig.module.router.RouterPaths;
import com.dortefen.client_framework.user.AuthStorage;
import com.dortefen.client_framework.user.UserCenter;
import com.dortefen.hrg.platform.router.ZRouter;
import com.dortefen.loginsdk.external.LoginClient;

import rx.Observable;

/**
 * 登录流程的入口（登录 SDK 请求）与登录相关的本地状态
 */
public final class LoginHelper {

    private static final String SP_NAME = "yc_login_helper";
    private static final String KEY_LAST_PHONE = "last_phone";
    private static final String KEY_SIMPLE_MODULE = "simple_module";
    private static final String KEY_RESUME_TIPS_AGREE = "resume_tips_agree";
    private static final String KEY_LOGIN_SUCCESS = "login_success";

    /**
     * The application context is used when available, so no activity is held.
     */
    private static Context sContext;
    /**
     * Kept only in memory, so it is false at each process start until it is set.
     */
    private static boolean sPrivacyGranted;

    private LoginHelper() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private static SharedPreferences sp() {
        return sContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 是否已同意隐私协议；同意前不发起登录 SDK 的请求
     */
    public static void setPrivacyGranted(boolean granted) {
        sPrivacyGranted = granted;
    }

    /**
     * 登录 SDK 完成后，用保存的 passport 凭证刷新当前用户
     */
    public static void prepareUser() {
        // Called for its side effect: getUser loads the User from storage and caches it.
        UserCenter.getUserCenter().getUser();
    }

    /**
     * 本地是否有 passport 凭证
     */
    public static Observable<Boolean> checkPPU() {
        // Emits a single value that is read when checkPPU is called, not on subscribe.
        return Observable.just(AuthStorage.getCurAuthInfo() != null);
    }

    public static boolean hasLogin() {
        return UserCenter.getUserCenter().getIsLogin();
    }

    /**
     * 有凭证且上次登录成功
     */
    public static boolean checkIsLogin() {
        // Both must hold; credentials alone, with the flag unset, give false.
        return hasLogin() && getLoginSuccess();
    }

    public static void requestPhoneCode(Context context, String phone) {
        // Without consent the request is dropped and the caller gets no signal.
        if (!sPrivacyGranted) return;
        LoginClient.requestPhoneCodeForLogin(context, phone);
    }

    public static void requestLoginWithPhone(Context context, String phone, String smsCode, String token) {
        if (!sPrivacyGranted) return;
        LoginClient.requestLoginWithPhone(context, phone, smsCode, token);
    }

    public static void requestLoginWithAccountPassword(Context context, String account, String password) {
        if (!sPrivacyGranted) return;
        LoginClient.requestLoginWithAccountPassword(context, account, password);
    }

    /**
     * 游客模式首页
     */
    public static void toSimpleHome() {
        // The flag is saved before navigating, so the target page can already read it.
        setSimpleModule(true);
        ZRouter.navigation(sContext, RouterPaths.SIMPLE_HOME);
    }

    public static String getLastPhone() {
        // Returns "" when no phone has been saved.
        return sp().getString(KEY_LAST_PHONE, "");
    }

    public static void setLastPhone(String phone) {
        // apply writes to disk asynchronously, but the new value can be read at once.
        sp().edit().putString(KEY_LAST_PHONE, phone).apply();
    }

    public static boolean getSimpleModule() {
        return sp().getBoolean(KEY_SIMPLE_MODULE, false);
    }

    public static void setSimpleModule(boolean simple) {
        sp().edit().putBoolean(KEY_SIMPLE_MODULE, simple).apply();
    }

    public static boolean getResumeTipsAgree() {
        return sp().getBoolean(KEY_RESUME_TIPS_AGREE, false);
    }

    public static void setResumeTipsAgree(boolean agree) {
        sp().edit().putBoolean(KEY_RESUME_TIPS_AGREE, agree).apply();
    }

    public static boolean getLoginSuccess() {
        return sp().getBoolean(KEY_LOGIN_SUCCESS, false);
    }

    public static void setLoginSuccess(boolean success) {
        sp().edit().putBoolean(KEY_LOGIN_SUCCESS, success).apply();
    }

    // 推送随隐私协议同意
    public static boolean isPushAgree() {
        // Mirrors the privacy flag, so push consent resets with it on restart.
        return sPrivacyGranted;
    }
}
