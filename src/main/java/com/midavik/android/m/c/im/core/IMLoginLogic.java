/*
 * Logs the current user into the IM SDK with a token and tells the registered listeners about each
 * stage. login uses the saved token when IMSDKMgr has one; otherwise it fetches a token with
 * GetIMTokenTask, saves it and logs in. loginForce always fetches a new one. loginWithToken calls
 * onLoginBefore, starts the SDK's async login and, on the main thread, sets mLoginSucceed and
 * calls onLoginSucceed when the error code is 0. logout clears the flag, cleans up the SDK and
 * calls onLogout.
 */
package com.midavik.android.m.c.im.core;

import android.text.TextUtils;

import com.midavik.android.m.c.im.interfaces.IMLoginStatusListener;
import com.midavik.android.m.c.im.task.GetIMTokenTask;
import com.midavik.android.m.c.im.utils.IMLog;
import com.midavik.android.m.c.im.vo.IMToken;
import com.common.gmacs.core.ClientManager;
import com.dortefen.client_core.executor.AppExecutors;
import com.dortefen.client_core.rx.fun.subscriber.SimpleSubscriber;
import com.dortefen.client_framework.user.User;
import com.dortefen.client_framework.user.UserCenter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * IM 登录：用 /im/gettoken 取得的 token 登录 IM SDK，并通知登录状态监听
 */
class IMLoginLogic {

    /**
     * A copy-on-write list lets a listener unregister itself during a callback without breaking
     * the loop over the listeners.
     */
    private final List<IMLoginStatusListener> mListeners = new CopyOnWriteArrayList<>();
    /**
     * volatile because the login callback writes it on the main thread, while other threads may
     * read it.
     */
    private volatile boolean mLoginSucceed;

    void registerIMLoginStatusListener(IMLoginStatusListener listener) {
        // Null and duplicate listeners are ignored, so each listener hears an event once.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    void unRegisterIMLoginStatusListener(IMLoginStatusListener listener) {
        mListeners.remove(listener);
    }

    boolean isLoginSucceed() {
        return mLoginSucceed;
    }

    /**
     * Uses the stored token when there is one, else asks the server for a new one.
     */
    void login() {
        // Both the local flag and the SDK must report a login; if the SDK has lost it, the login
        // runs again.
        if (mLoginSucceed && ClientManager.getInstance().isLoggedIn()) {
            return;
        }
        if (IMSDKMgr.hasIMToken()) {
            loginWithToken(IMSDKMgr.getIMToken());
        } else {
            requestTokenAndLogin();
        }
    }

    /**
     * The stored token is dropped and a new one is fetched (the old one was refused).
     */
    void loginForce() {
        IMSDKMgr.clearIMToken();
        requestTokenAndLogin();
    }

    void logout(int code) {
        // The flag is cleared first, so isLoginSucceed already returns false while listeners
        // handle onLogout.
        mLoginSucceed = false;
        ClientManager.getInstance().cleanup();
        for (IMLoginStatusListener listener : mListeners) {
            listener.onLogout(code);
        }
    }

    private void requestTokenAndLogin() {
        new GetIMTokenTask().exeForObservable()
                .subscribe(new SimpleSubscriber<IMToken>() {
                    @Override
                    public void onNext(IMToken imToken) {
                        super.onNext(imToken);
                        // A missing or empty token stops the flow here: nothing is saved and no
                        // listener is called.
                        if (imToken == null || TextUtils.isEmpty(imToken.token)) {
                            IMLog.log("[IMLoginLogic] empty token");
                            return;
                        }
                        IMSDKMgr.saveIMToken(imToken.token);
                        loginWithToken(imToken.token);
                    }
                });
    }

    private void loginWithToken(String token) {
        User user = UserCenter.getUserCenter().getUser();
        // Without a user, no listener is called, not even onLoginBefore.
        if (user == null) {
            IMLog.log("[IMLoginLogic] no user");
            return;
        }
        for (IMLoginStatusListener listener : mListeners) {
            listener.onLoginBefore();
        }
        ClientManager.getInstance().loginAsync(String.valueOf(user.getUid()), IMSDKMgr.getCurrentSource(), token, "",
                (errorCode, errorMessage) -> AppExecutors.getInstance().mainThread().execute(() -> {
                    IMLog.log("[IMLoginLogic] login " + errorCode + " " + errorMessage);
                    // Any other error code is only logged.
                    if (errorCode == 0) {
                        mLoginSucceed = true;
                        for (IMLoginStatusListener listener : mListeners) {
                            listener.onLoginSucceed();
                        }
                    }
                }));
    }
}
