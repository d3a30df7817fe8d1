/*
 * Singleton that builds the current User lazily from AuthStorage and caches it until logout. It
 * notifies registered OnUserChangeListener objects of login, auto-login and logout. Logging out
 * clears the stored credentials before the listeners are told. The account-safety and
 * cancel-account entries launch the login SDK.
 */
package com.dortefen.client_framework.user;

import android.content.Context;

import com.dortefen.client_framework.user.login.bean.UserIdentifyBean;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.external.SimpleLoginCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.functions.Action1;

/**
 * 用户中心：当前用户、登录凭证与登录状态变化的通知
 */
public final class UserCenter {

    public static final String TAG = "UserCenter";

    private static final UserCenter INSTANCE = new UserCenter();

    private User mUser;
    private UserIdentifyBean.UserInfo mUserInfo;
    /**
     * Copy-on-write, so a listener can unregister itself during a notification without breaking
     * the loop.
     */
    private final List<OnUserChangeListener> mListeners = new CopyOnWriteArrayList<>();

    private UserCenter() {
    }

    public static UserCenter getUserCenter() {
        return INSTANCE;
    }

    /**
     * 登录用户的 uid，未登录为 -101
     */
    public static long getUid() {
        User user = INSTANCE.getUser();
        // Goes through getUser, so the first call may read SharedPreferences.
        return user != null ? user.getUid() : -101L;
    }

    public static String getAuth() {
        AuthStorage.AuthInfo info = AuthStorage.getCurAuthInfo();
        // Read from storage on every call; returns "" when no PPU is saved.
        return info != null ? info.ppu : "";
    }

    // 认证 SDK 的 PPU（SDK 以 cookie PPU=... 发送）
    public static String getAuthWithPPU() {
        return getAuth();
    }

    public synchronized User getUser() {
        if (mUser == null) {
            AuthStorage.AuthInfo info = AuthStorage.getCurAuthInfo();
            // No PPU, or the -101 uid, leaves mUser null, and the next call tries again.
            if (info != null && info.uid != -101L) {
                mUser = new User(info.uid);
            }
        }
        return mUser;
    }

    public boolean getIsLogin() {
        // Logged in means a User could be built from the stored credentials.
        return getUser() != null;
    }

    public synchronized void appendYCUserInfo(UserIdentifyBean.UserInfo userInfo) {
        mUserInfo = userInfo;
        // Uses the field rather than getUser, so the photo is copied only if the user was already
        // loaded.
        if (userInfo != null && mUser != null) {
            mUser.setUserHead(userInfo.photo);
        }
    }

    public void onLoginsuccess(Context context, UserIdentifyBean userBean) {
        // Only notifies; it changes neither mUser nor storage.
        for (OnUserChangeListener listener : mListeners) {
            listener.onLoginsuccess(context, userBean);
        }
    }

    public void onAutoLoginsuccess(Context context, UserIdentifyBean userBean) {
        for (OnUserChangeListener listener : mListeners) {
            listener.onAutoLoginsuccess(context, userBean);
        }
    }

    public synchronized void logout() {
        // Storage is cleared first, so a listener that calls getUser sees no user.
        AuthStorage.clear();
        mUser = null;
        mUserInfo = null;
        for (OnUserChangeListener listener : mListeners) {
            listener.onLogout();
        }
    }

    public void registerUserChangeListener(OnUserChangeListener listener) {
        // A null or already registered listener is ignored.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterUserChangeListener(OnUserChangeListener listener) {
        mListeners.remove(listener);
    }

    /**
     * 换绑手机，在登录 SDK 的账号安全页完成
     */
    public void toUnBindPhone(Context context, Action1<Boolean> callback) {
        LoginClient.launch(context, LoginClient.LAUNCH_ACCOUNT_SAFETY);
    }

    /**
     * 注销账号，结果由登录 SDK 回调
     */
    public void toOffAccount(Context context, final Action1<Boolean> callback) {
        // The callback unregisters itself on its first result, so each call gets at most one
        // answer.
        LoginClient.register(new SimpleLoginCallback() {
            @Override
            public void onOffAccountFinished(boolean isSuccess, String msg) {
                super.onOffAccountFinished(isSuccess, msg);
                LoginClient.unregister(this);
                callback.call(isSuccess);
            }
        });
        LoginClient.launch(context, LoginClient.LAUNCH_OFF_ACCOUNT);
    }

    public static abstract class OnUserChangeListener {

        public void onLoginsuccess(Context context, UserIdentifyBean userBean) {
        }

        public void onAutoLoginsuccess(Context context, UserIdentifyBean userBean) {
        }

        public void onLogout() {
        }
    }
}
