/*
 * Handles the company login screen's input and requests. It checks phone, SMS code, account and
 * password input, and shows validation prompts through a LoginView. Valid input goes either to a
 * request that sends an SMS code or to the shared UserInstance, which performs the login. Login
 * progress and results come back through an OnCompanyLoginListener that forwards each event to the
 * view. onDestory clears the view reference, and the asynchronous callbacks test it for null
 * first, so events that arrive after the screen is gone are dropped.
 */
package com.midavik.android.b.login;

import com.midavik.android.b.logic.module.container.UserInfoContainer;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.CHrCallBackV2;
import com.midavik.android.common.http.CommonOK;
import com.midavik.android.common.http.ResponseHelperV2;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.utils.CheckUtil;
import com.midavik.android.common.utils.StrUtil;
import com.midavik.android.m.extralib.MidavikEncodeUtil;

import retrofit2.Call;
import retrofit2.Response;

public class LoginPersenter {

    /**
     * onDestory sets this to null, and callbacks read it fresh and test it each time rather than
     * keeping their own copy.
     */
    LoginView loginView;
    /**
     * Holds the UserInstance singleton and is reassigned on each login attempt.
     */
    private UserInstance userInstance;

    public LoginPersenter(LoginView loginView) {
        this.loginView = loginView;
    }

    /**
     * Call when the screen is destroyed so pending callbacks stop touching it; requests already
     * sent are not cancelled here.
     */
    public void onDestory() {
        loginView = null;
    }

    /**
     * Checks run in order and stop at the first failure, showing one prompt: empty phone, bad
     * phone format, empty code, then a code whose length is not 4. For example, a valid phone with
     * msgCode "123" fails the length check and no request is made; only a 4-character code reaches
     * quickLogin.
     */
    public void companyQuick(String phone, String msgCode) {

        if (StrUtil.isEmpty(phone)) {
            loginView.commonLoginShowMsg("请输入手机号码");
        } else if (!CheckUtil.checkTelephone(phone)) {
            loginView.commonLoginShowMsg("手机号码格式不正确");
        } else if (msgCode.length() == 0) {
            loginView.commonLoginShowMsg("请输入验证码");
        } else if (msgCode.length() != 4) {
            loginView.commonLoginShowMsg("验证码格式不正确");
        } else {
            quickLogin(phone, msgCode);
        }
    }

    /**
     * Uses the same phone checks as companyQuick. Progress starts before the request so that
     * finishProcess in either callback ends it.
     */
    public void companySendMsg(String phone) {
        if (StrUtil.isEmpty(phone)) {
            loginView.commonLoginShowMsg("请输入手机号码");
        } else if (!CheckUtil.checkTelephone(phone)) {
            loginView.commonLoginShowMsg("手机号码格式不正确");
        } else {
            if (null != loginView) {
                loginView.startProcess();
            }
            quickSendMsg(phone);
        }
    }

    private void quickSendMsg(String phone) {

        // The phone number is DES-encoded before it is sent.
        String rsaMobile = MidavikEncodeUtil.encodeDes(phone);
        ApiUtils.getPassPortService().sendMsgBoss(rsaMobile).enqueue(new CHrCallBackV2<CommonOK>() {
            @Override
            public void onSuccess(Response<CommonOK> response, CommonOK data) {
                if (null != loginView) {
                    loginView.finishProcess();
                    // A success with data tells the view the code was sent; otherwise the server's
                    // own msg is shown as a toast.
                    if (ResponseHelperV2.successWithData(data)) {
                        loginView.sendMsgSuccess();
                    } else {
                        ResponseHelperV2.toastMessage(data.msg);
                    }
                }
            }

            @Override
            public void onFail(Call<CommonOK> call, Throwable e) {
                if (null != loginView) {
                    loginView.finishProcess();
                    // On network failure, progress stops and the helper's default toast is shown.
                    ResponseHelperV2.toastMessage();
                }
            }
        });
    }

    /**
     * Starts a code-based login on the shared UserInstance and installs a listener that forwards
     * each login event to the view while it is still attached.
     */
    private void quickLogin(String phone, String msgCode) {
        if (null != loginView) {
            userInstance = UserInstance.getUserInstance();
            userInstance.companyQuickLogin(phone, msgCode);
            userInstance.setOnCompanyLoginListener(new UserInstance.OnCompanyLoginListener() {

                public void onCompanyLoginStart() {
                    if (null != loginView) {
                        loginView.startProcess();
                    }
                }

                public void onCompanyLoginFinish() {
                    if (null != loginView) {
                        loginView.finishProcess();
                    }
                }

                public void onShowMsg(String msg) {
                    if (null != loginView) {
                        loginView.commonLoginShowMsg(msg);
                    }
                }

                // Failure here only ends the progress indicator; this callback shows no message.
                public void onCompanyLoginFailure() {
                    if (null != loginView) {
                        loginView.finishProcess();
                    }
                }

                // isCompleteInfo is passed unchanged to startRecommedFragment.
                public void onStartRecommedFramentSuccess(boolean isCompleteInfo) {
                    if (null != loginView) {
                        loginView.startRecommedFragment(isCompleteInfo);
                    }
                }

                public void onStartPersonInfoSuccess(UserInfoContainer data) {
                    if (null != loginView) {
                        loginView.startPersonalInfo(data);
                    }
                }
            });
        }

    }

    /**
     * Password login does nothing without a view. An account or password that is empty by
     * StrUtil.isEmpty shows its own prompt, and valid input goes to UserInstance.companyLogin with
     * the same forwarding listener as quickLogin.
     */
    public void companyLogin(String userName, String password) {
        if (null != loginView) {
            if (StrUtil.isEmpty(userName)) {
                loginView.commonLoginShowMsg("请输入账号");
            } else if (StrUtil.isEmpty(password)) {
                loginView.commonLoginShowMsg("请输入密码");
            } else {
                userInstance = UserInstance.getUserInstance();
                userInstance.companyLogin(userName, password);
                userInstance.setOnCompanyLoginListener(new UserInstance.OnCompanyLoginListener() {

                    public void onCompanyLoginStart() {
                        if (null != loginView) {
                            loginView.startProcess();
                        }
                    }

                    public void onCompanyLoginFinish() {
                        if (null != loginView) {
                            loginView.finishProcess();
                        }
                    }

                    public void onShowMsg(String msg) {
                        if (null != loginView) {
                            loginView.commonLoginShowMsg(msg);
                        }
                    }

                    public void onCompanyLoginFailure() {
                        if (null != loginView) {
                            loginView.finishProcess();
                        }
                    }

                    public void onStartRecommedFramentSuccess(boolean isCompleteInfo) {
                        if (null != loginView) {
                            loginView.startRecommedFragment(isCompleteInfo);
                        }
                    }

                    public void onStartPersonInfoSuccess(UserInfoContainer data) {
                        if (null != loginView) {
                            loginView.startPersonalInfo(data);
                        }
                    }
                });
            }
        }

    }
}
