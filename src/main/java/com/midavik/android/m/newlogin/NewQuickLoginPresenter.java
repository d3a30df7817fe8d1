/*
 * Drives an SMS-code login screen through ChrLoginView. A phone number is format-checked, then
 * sent encoded to the passport service to ask whether it is known. The answer picks the SMS type
 * to request and sets isRegisterUser. quickLogin later reads that flag to choose between
 * UserInstance's new-register login and its existing-user login, so the check must complete its
 * network round before quickLogin runs for the branch to be right. Every callback tests the view
 * for null, since onDestroy clears it while requests may still be pending.
 */
package com.midavik.android.m.newlogin;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.CHrCallBackV2;
import com.midavik.android.common.http.CommonOK;
import com.midavik.android.common.http.ResponseHelperV2;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.utils.CheckUtil;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.m.extralib.MidavikEncodeUtil;

import retrofit2.Call;
import retrofit2.Response;

/**
 * “快捷登录”界面Presenter
 */

public class NewQuickLoginPresenter {

    /**
     * Cleared by onDestroy; each asynchronous callback tests it before touching the screen, so
     * responses arriving after teardown are dropped.
     */
    ChrLoginView newQuickLoginView;
    /**
     * Set only in the confirMobile callback: false when the service answers code 0, true for any
     * other code. It stays false until that callback has run, so quickLogin goes to
     * commitUserLogin by default.
     */
    boolean isRegisterUser = false;
    /**
     * Holds what UserInstance.getUserInstance() returned on the latest login attempt.
     */
    private UserInstance userInstance;

    public NewQuickLoginPresenter(ChrLoginView quickLoginView) {
        this.newQuickLoginView = quickLoginView;
    }

    /**
     * 手机格式化检测
     * @param radomPhone
     */
    public void phoneFromatCheck(String radomPhone){

        // With no view attached the call does nothing, not even the format check.
        if (newQuickLoginView != null){
            boolean checkTelephone = CheckUtil.checkTelephone(radomPhone);
            if (!checkTelephone){
                newQuickLoginView.phoneFormatError();
            }else {
                // Only a number that passes CheckUtil.checkTelephone reaches the network.
                phoneIfRegister(radomPhone);
            }
        }
    }
    /**
     * 判断此手机号是否已经被注册
     */
    private void phoneIfRegister(final String radomPhone){

        // The service receives the number encoded with MidavikEncodeUtil.encodeDes, not as typed.
        String desMobileCode = MidavikEncodeUtil.encodeDes(radomPhone);
        // The progress opened here is closed by this callback on failure or a null body, otherwise
        // by sendPhoneCode's callback once the SMS request returns.
        newQuickLoginView.startProcess();

        ApiUtils.getPassPortService().confirMobile(desMobileCode).enqueue(new CHrCallBackV2<CommonOK>() {
            @Override
            public void onSuccess(Response<CommonOK> response, CommonOK commonOK) {
                if (newQuickLoginView != null) {
                    // A null body is treated like a network failure and ends the flow without
                    // sending an SMS.
                    if (commonOK == null) {
                        newQuickLoginView.finishProcess();
                        newQuickLoginView.showLoginSuccess("访问网络失败!");// 就不跳了。
                    } else {
                        // Both branches request an SMS; they differ only in the type sent and in
                        // the flag quickLogin later reads.
                        if (commonOK.code == 0) {
                            isRegisterUser = false;
                            sendPhoneCode(radomPhone, 773); // 773 是手机验证码登录发送短信类型
                        } else {
                            isRegisterUser = true;
                            sendPhoneCode(radomPhone, 677);// 677 是注册发送短信类型
                        }
                    }
                }
            }

            @Override
            public void onFail(Call<CommonOK> call, Throwable t) {
                if (newQuickLoginView != null) {
                    newQuickLoginView.finishProcess();
                    newQuickLoginView.showLoginSuccess("访问网络失败!");
                }
            }
        });
    }

    /**
     * 发送短信验证码
     * @param phone 手机号
     * @param type 短信类型
     */
    final void sendPhoneCode(final String phone, int type) {

        String desMobileCode = MidavikEncodeUtil.encodeDes(phone);

        ApiUtils.getPassPortService().getCode(desMobileCode, String.valueOf(type)).enqueue(new CHrCallBackV2<CommonOK>() {
            @Override
            public void onSuccess(Response<CommonOK> response, CommonOK commonOK) {
                if (newQuickLoginView != null) {

                    // successToast decides whether the body counts as a usable reply; if not, the
                    // body's msg is shown, or the network error text when the body is null.
                    if (ResponseHelperV2.successToast(commonOK)) {

                        // Only code 0 starts the resend countdown. Codes -1 and -2 are logged
                        // under distinct client-log keys, and -2 goes to msgTopLimit instead of a
                        // plain message. Any other code shows nothing here.
                        if (commonOK.code == 0) {     // 成功。
                            newQuickLoginView.showLoginSuccess(commonOK.msg);
                            newQuickLoginView.startTimmer();

                        } else if (commonOK.code == -1) {  // 发送过于频繁
                            LegoUtil.writeClientLog("login", "all_msglimited");
                            newQuickLoginView.showLoginSuccess(commonOK.msg);

                        } else if (commonOK.code == -2) {  // 短信发送超过次数。
                            LegoUtil.writeClientLog("login", "all_msglimit");
                            newQuickLoginView.msgTopLimit(commonOK.msg);
                        }
                    } else {
                        newQuickLoginView.showLoginSuccess(commonOK != null ? commonOK.msg : "访问网络失败!");
                    }

                    // Runs on every branch of a received response, closing the progress opened in
                    // phoneIfRegister.
                    newQuickLoginView.finishProcess();
                }
            }

            @Override
            public void onFail(Call<CommonOK> call, Throwable t) {
                if (newQuickLoginView != null) {
                    LegoUtil.writeClientLog("phonecode","login_msggetfailed");
                    newQuickLoginView.showLoginSuccess("访问网络失败!");
                    newQuickLoginView.finishProcess();
                }
            }
        });
    }

    /**
     * Must follow a completed phoneFromatCheck for the same number, because the branch rests on
     * isRegisterUser from that check. The phone and code are passed on unchanged.
     */
    public void quickLogin(String phone, String msgCode) {
        if (newQuickLoginView != null) {
            if (isRegisterUser) { // 未注册用户登录
                newRegisterLogin(phone, msgCode);
            } else { // 已注册用户登录
                commitUserLogin(phone, msgCode);
            }
        }
    }

    /**
     * 没注册过的用户登录
     * @param phone
     * @param msgCode
     */
    private void newRegisterLogin(String phone, String msgCode) {
        // On success this path opens the resume-creation screen, while commitUserLogin opens the
        // new-login activity; both log failures under the same phonecode key.
        userInstance = UserInstance.getUserInstance();
        userInstance.newRegisterLogin(phone, msgCode);
        newQuickLoginView.startProcess();

        userInstance.setOnLoginListener(new UserInstance.OnLoginListener() {
            @Override
            public void onLoginSuccess(int id) {
                if (newQuickLoginView != null) {
                    newQuickLoginView.startCreateresumeActivity();
                    newQuickLoginView.finishProcess();
                }
            }

            @Override
            public void onLoginFailure(String Msg) {
                if (newQuickLoginView != null) {
                    LegoUtil.writeClientLog("phonecode","fail");
                    newQuickLoginView.showLoginSuccess(Msg);
                    newQuickLoginView.finishProcess();
                }
            }
        });
    }

    /**
     *
     * @param phone
     * @param msgCode
     * 注册过的用户登录
     */
    private void commitUserLogin(String phone, String msgCode) {
        userInstance = UserInstance.getUserInstance();
        userInstance.commitUserLogin(phone, msgCode);
        newQuickLoginView.startProcess();

        userInstance.setOnLoginListener(new UserInstance.OnLoginListener() {
            @Override
            public void onLoginSuccess(int id) {  // 验证码登录，不用判断自动注册。直接登录。
                if (newQuickLoginView != null) {
                    // 直接到主Activity
                    newQuickLoginView.startNewLoginActivity();
                    newQuickLoginView.finishProcess();
                }
            }

            @Override
            public void onLoginFailure(String Msg) {
                if (newQuickLoginView != null) {
                    LegoUtil.writeClientLog("phonecode","fail");
                    newQuickLoginView.showLoginSuccess(Msg);
                    newQuickLoginView.finishProcess();
                }
            }
        });
    }

    /**
     * Enqueued requests keep running after this; their callbacks see a null view and do nothing.
     */
    public void onDestroy() {
        newQuickLoginView = null;
    }
}
