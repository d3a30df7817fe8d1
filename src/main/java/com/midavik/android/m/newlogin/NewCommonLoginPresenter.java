/*
 * Runs an account and password login through the UserInstance singleton and reports the outcome to
 * a ChrLoginView. onDestroy nulls the view, and every callback checks for that, so a result
 * arriving after teardown is dropped.
 */
package com.midavik.android.m.newlogin;

import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.utils.LegoUtil;

public class NewCommonLoginPresenter {

    private UserInstance userInstance;
    ChrLoginView newCommonLoginView;

    public NewCommonLoginPresenter(ChrLoginView newCommonLoginView) {
        this.newCommonLoginView = newCommonLoginView;
    }
    public void onDestroy() {
        this.newCommonLoginView = null;
    }


    public void commonLogin(String Account,String PassWord) {
        if (newCommonLoginView != null) {
            login(Account,PassWord);//登录
        }
    }

    /**
     *  登录
     */
    private void login(String account,String password) {
        // The listener is registered after login(...) is called and progress is shown. On failure,
        // progress closes and the server message is passed to showLoginSuccess. On success, the
        // new login screen starts before progress closes.
        userInstance = UserInstance.getUserInstance();
        userInstance.login(account,password);
        newCommonLoginView.startProcess();
        userInstance.setOnLoginListener(new UserInstance.OnLoginListener() {
            @Override
            public void onLoginFailure(String msg) {
                if (newCommonLoginView != null) {
                    LegoUtil.writeClientLog("normlogin","fail");
                    newCommonLoginView.finishProcess();
                    newCommonLoginView.showLoginSuccess(msg);
                }

            }

            @Override
            public void onLoginSuccess(int gotoType) {
                if (newCommonLoginView != null) {
                    newCommonLoginView.startNewLoginActivity();
                    newCommonLoginView.finishProcess();
                }
            }
        });
    }

}
