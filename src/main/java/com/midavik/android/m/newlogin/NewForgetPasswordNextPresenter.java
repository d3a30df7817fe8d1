/*
 * Drives the second step of password recovery for both user and company accounts: requesting an
 * SMS code, then submitting the new password with that code. Each request updates a
 * NewForgetPasswordNextView with progress, messages, the resend countdown and, on success,
 * navigation. onDestory nulls the view, and every asynchronous callback checks for null first, so
 * results that arrive after teardown are dropped. User accounts go through the passport service
 * and UserInstance.forgetPassword; company accounts go through the company domain service and
 * UserInstance.companyForgetPassword.
 */
package com.midavik.android.m.newlogin;

import android.text.TextUtils;

import com.midavik.android.b.logic.module.container.UserInfoContainer;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.CHrCallBackV2;
import com.midavik.android.common.http.CommonOK;
import com.midavik.android.common.http.ResponseHelperV2;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.m.extralib.MidavikEncodeUtil;

import retrofit2.Call;
import retrofit2.Response;

public class NewForgetPasswordNextPresenter {
    /**
     * Result code the company SMS endpoint returns when sending is limited; the user-side request
     * handles -1 the same way instead.
     */
    public static final int SENDMSGLIMITED = 13;

    NewForgetPasswordNextView newForgetPasswordNextView;
    private UserInstance userInstance;

    public NewForgetPasswordNextPresenter(NewForgetPasswordNextView newForgetPasswordNextView) {
        this.newForgetPasswordNextView = newForgetPasswordNextView;
    }


    /**
     * Called on teardown. Afterwards every pending callback does nothing, and
     * sendCompanyForgetPasswordMsg, commitPassword and commitCompanyPassword return without
     * effect.
     */
    public void onDestory() {
        newForgetPasswordNextView = null;
    }

    /**
     * 发送信息
     */
    public void sendForgetPasswordMsg(String account) {
        // The account is DES-encoded through MidavikEncodeUtil before it is sent. Unlike the
        // company variant, this method uses the view without a null check, so call it only while
        // the view is attached.
        String handledAccount = MidavikEncodeUtil.encodeDes(account);
        newForgetPasswordNextView.startProcess();
        ApiUtils.getPassPortService().getCode(handledAccount, String.valueOf(676)).enqueue(new CHrCallBackV2<CommonOK>() {
            @Override
            public void onSuccess(Response<CommonOK> call, CommonOK commonOK) {
                if (newForgetPasswordNextView != null) {
                    newForgetPasswordNextView.finishPrcess();
                    // Codes are read only when successToast accepts the response; otherwise the
                    // response's own message is shown, or a network-failure text when the body is
                    // null. Example: code 0 starts the countdown, -1 logs a limit event and shows
                    // the message as a toast, and -2 or any other code shows it in a dialog; every
                    // non-zero code cancels the countdown.
                    if (ResponseHelperV2.successToast(commonOK)) {
                        if (commonOK.code == 0) {
                            newForgetPasswordNextView.startTimmer();
                            newForgetPasswordNextView.forgetPasswordNextShowMsg(commonOK.msg);
                        } else if (commonOK.code == -1) {
                                LegoUtil.writeClientLog("login","all_msglimited");
                                newForgetPasswordNextView.forgetPasswordNextShowMsg(commonOK.msg);
                                newForgetPasswordNextView.cancelTimmer();
                        } else if (commonOK.code == -2) {
                            LegoUtil.writeClientLog("login","all_msglimit");
                            newForgetPasswordNextView.showDialog(commonOK.msg);
                            newForgetPasswordNextView.cancelTimmer();
                        } else {
                            newForgetPasswordNextView.showDialog(commonOK.msg);
                            newForgetPasswordNextView.cancelTimmer();
                        }

                    } else {
                        newForgetPasswordNextView.forgetPasswordNextShowMsg(commonOK != null ? commonOK.msg : "访问网络失败!");
                    }
                }
            }

            @Override
            public void onFail(Call<CommonOK> call, Throwable t) {
                if (newForgetPasswordNextView != null) {
                    // Transport failure: closes progress and shows a network-failure message,
                    // leaving the countdown untouched.
                    LegoUtil.writeClientLog("pwforgetcode","snfoget_msggetfailed");
                    newForgetPasswordNextView.finishPrcess();
                    newForgetPasswordNextView.forgetPasswordNextShowMsg("访问网络失败!");
                }

            }
        });
    }

    /**
     * 企业端,重置密码发短信
     *
     * @param account
     */
    public void sendCompanyForgetPasswordMsg(String account) {
        // Company variant: a response is handled only when it has a non-empty msg; otherwise the
        // network-failure text is shown even though the call itself succeeded.
        if (newForgetPasswordNextView != null) {
            String papersNum = MidavikEncodeUtil.encodeDes(account);
            newForgetPasswordNextView.startProcess();

            ApiUtils.getQyDomainService().getCompanyForgetPasswordMsgCode(papersNum).enqueue(new CHrCallBackV2<CommonOK>() {
                @Override
                public void onSuccess(Response<CommonOK> call, CommonOK commonOK) {
                    if (newForgetPasswordNextView != null) {
                        newForgetPasswordNextView.finishPrcess();
                        if (commonOK != null && !TextUtils.isEmpty(commonOK.msg)) {
                            // Every outcome is shown as a toast message, never a dialog. Example:
                            // code 13 logs "all_msglimited" under "clogin", shows the message and
                            // cancels the countdown, as do -2 and other non-zero codes; only 0
                            // starts it.
                            if (commonOK.code == 0) {
                                newForgetPasswordNextView.startTimmer();
                                newForgetPasswordNextView.forgetPasswordNextShowMsg(commonOK.msg);
                            } else if (commonOK.code == SENDMSGLIMITED) {
                                LegoUtil.writeClientLog("clogin","all_msglimited");
                                newForgetPasswordNextView.forgetPasswordNextShowMsg(commonOK.msg);
                                newForgetPasswordNextView.cancelTimmer();
                            } else if (commonOK.code == -2) {
                                LegoUtil.writeClientLog("clogin","all_msglimit");
                                newForgetPasswordNextView.forgetPasswordNextShowMsg(commonOK.msg);
                                newForgetPasswordNextView.cancelTimmer();
                            } else {
                                newForgetPasswordNextView.forgetPasswordNextShowMsg(commonOK.msg);
                                newForgetPasswordNextView.cancelTimmer();
                            }
                        } else {
                            newForgetPasswordNextView.forgetPasswordNextShowMsg("访问网络失败!");
                        }
                    }

                }

                @Override
                public void onFail(Call<CommonOK> call, Throwable t) {
                    if (newForgetPasswordNextView != null) {
                        LegoUtil.writeClientLog("cpwforget","snfoget_msggetfailed");
                        newForgetPasswordNextView.finishPrcess();
                        newForgetPasswordNextView.forgetPasswordNextShowMsg("访问网络失败!");
                    }

                }
            });
        }
    }


    /**
     * 企业端登录
     *
     * @param account
     * @param password
     */
    public void commitCompanyPassword(String account, String password, String SmsAuthCode) {
        if (newForgetPasswordNextView != null) {
            // The listener is set after companyForgetPassword is called, and progress is driven by
            // its start and finish callbacks rather than shown directly. A failure only writes a
            // log entry, and any message comes through onShowMsg. Success routes either to the
            // recommend fragment with the hasName flag or to personal info with the returned
            // container.
            userInstance = UserInstance.getUserInstance();
            userInstance.companyForgetPassword(account, password, SmsAuthCode);
            userInstance.setOnCompanyLoginListener(new UserInstance.OnCompanyLoginListener() {
                @Override
                public void onCompanyLoginStart() {
                    if (newForgetPasswordNextView != null) {
                        newForgetPasswordNextView.startProcess();
                    }
                }

                @Override
                public void onCompanyLoginFinish() {
                    if (newForgetPasswordNextView != null) {
                        newForgetPasswordNextView.finishPrcess();
                    }
                }

                @Override
                public void onShowMsg(String msg) {
                    if (newForgetPasswordNextView != null) {
                        newForgetPasswordNextView.forgetPasswordNextShowMsg(msg);
                    }

                }

                @Override
                public void onCompanyLoginFailure() {
                    if (newForgetPasswordNextView != null) {
                        LegoUtil.writeClientLog("cpwforget","fail");
                    }
                }
                @Override
                public void onStartRecommedFramentSuccess(boolean hasName) {
                    if (newForgetPasswordNextView != null) {
                    newForgetPasswordNextView.startRecommedFragment(hasName);
                }
                }

                @Override
                public void onStartPersonInfoSuccess(UserInfoContainer containner) {
                    if (newForgetPasswordNextView != null) {
                        newForgetPasswordNextView.startPersonalInfo(containner);
                    }
                }

            });

        }
    }

    /**
     * 用户端登录
     *
     * @param account
     * @param password
     * @param SmsAuthCode
     */
    public void commitPassword(String account, String password, String SmsAuthCode) {
        if (newForgetPasswordNextView != null) {
            // User variant: progress is shown directly after forgetPassword is called, and the
            // listener is set afterward. A failure closes progress and shows the message; a
            // success closes progress and returns to the login screen.
            userInstance = UserInstance.getUserInstance();
            userInstance.forgetPassword(account, password, SmsAuthCode);
            newForgetPasswordNextView.startProcess();
            userInstance.setOnLoginListener(new UserInstance.OnLoginListener() {
                @Override
                public void onLoginFailure(String msg) {
                    if (newForgetPasswordNextView != null) {
                        LegoUtil.writeClientLog("pwforgetcode","fail");
                        newForgetPasswordNextView.finishPrcess();
                        newForgetPasswordNextView.forgetPasswordNextShowMsg(msg);
                    }

                }

                @Override
                public void onLoginSuccess(int gotoType) {
                    if (newForgetPasswordNextView != null) {

                        newForgetPasswordNextView.finishPrcess();
                        newForgetPasswordNextView.startNewLoginActivity();
                    }
                }


            });
        }
    }




}
