/*
 * Drives the first step of sign-up through NewRegisterView. A phone number is format-checked, then
 * checked with the passport service, and only a number that does not get code 0 gets an SMS code
 * request. registerUser then hands phone, nickname and password to UserInstance and turns its
 * listener callbacks into screen changes. Callbacks test the view for null because onDestory
 * clears it while requests may still be pending.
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
 * “注册”界面First
 */

public class NewRegisterPresenter {

    /**
     * Reassigned on every registerUser call from UserInstance.getUserInstance().
     */
    private UserInstance userInstance;
    NewRegisterView newRegisterView;

    public NewRegisterPresenter(NewRegisterView registerView) {
        newRegisterView = registerView;
    }

    /**
     * Requests already enqueued still run; their callbacks then find a null view and return
     * without effect.
     */
    public void onDestory() {
        newRegisterView = null;
    }

    /**
     * 检测手机格式
     * @param phoneNum
     */
    public void checkPhoneFormat(String phoneNum) {
        if (newRegisterView != null) {
            boolean checkTelephone = CheckUtil.checkTelephone(phoneNum);

            // A bad format shows a message and sends no request.
            if (!checkTelephone) { // 手机号格式不正确
                newRegisterView.registerShowMsg("手机号格式不正确呀~");
            } else { // 手机号格式正确，获取短信验证码
                checkIfRegisterUser(phoneNum);
            }
        }
    }
    /**
     * 判断此手机号是否已经被注册
     */
    private void checkIfRegisterUser(final String radomPhone) {

        final String desMobileCode = MidavikEncodeUtil.encodeDes(radomPhone);
        // Each branch of the callback closes this progress. For a new number it is closed before
        // the SMS request starts, and that request opens none of its own.
        newRegisterView.startProcess();

        ApiUtils.getPassPortService().confirMobile(desMobileCode).enqueue(new CHrCallBackV2<CommonOK>() {
            @Override
            public void onSuccess(Response<CommonOK> response, CommonOK commonOK) {
                if (newRegisterView != null) {
                    newRegisterView.finishProcess();
                    if (commonOK == null) {
                        newRegisterView.registerShowMsg("访问网络失败!");// 就不跳了。
                    } else {
                        // Code 0 from confirMobile is the already-known case here, matching the
                        // login presenter, which sends the login SMS type for code 0.
                        if (commonOK.code == 0) {  // 该手机号已存在
                            newRegisterView.registerShowMsg("这个账号已经注册过了哦~");// 该手机号已存在
                            newRegisterView.finishProcess();
                        } else {
                            // Any nonzero code is taken as a free number and moves on to the SMS
                            // request.
                            registerGetMsgCode(radomPhone);
                        }
                    }
                }
            }

            /**
             * 接口访问失败
             * @param call
             * @param t
             */
            @Override
            public void onFail(Call<CommonOK> call, Throwable t) {
                if (newRegisterView != null) {
                    newRegisterView.finishProcess();
                    newRegisterView.registerShowMsg("访问网络失败!");
                    LegoUtil.writeClientLog("regist", "regist_msggetfailed");
                }
            }
        });
    }

    /**
     *注册第一步：获取短信验证码
     */
    final void  registerGetMsgCode(final String phone) {
        // Always requests type 677, the same type the quick-login screen sends for numbers that
        // got a nonzero confirMobile code.
        String desMobileCode = MidavikEncodeUtil.encodeDes(phone);
        ApiUtils.getPassPortService().
                getCode(desMobileCode, String.valueOf(677)).enqueue(new CHrCallBackV2<CommonOK>() {
            @Override
            public void onSuccess(Response<CommonOK> response, CommonOK commonOK) {
                if (newRegisterView != null) {
                    newRegisterView.finishProcess();

                    if (ResponseHelperV2.successToast(commonOK)) {

                        if (commonOK.code == 0) { // 成功。
                            newRegisterView.startTimmer();
                            newRegisterView.registerShowMsg(commonOK.msg);
                        } else if (commonOK.code == -1) { // 发送过于频繁
                            LegoUtil.writeClientLog("login", "all_msglimited");
                            newRegisterView.registerMsgOverTimer(commonOK.msg);
                        } else if (commonOK.code == -2) { // 短信发送超过次数。
                            LegoUtil.writeClientLog("login", "all_msglimit");
                            newRegisterView.registerMsgLimits(commonOK.msg);
                        }
                    } else {
                        newRegisterView.registerShowMsg(commonOK == null ? "访问网络失败!" : commonOK.msg);
                    }
                }
            }

            @Override
            public void onFail(Call<CommonOK> call, Throwable t) {
                if (newRegisterView != null) {
                    newRegisterView.registerShowMsg("访问网络失败!");
                    newRegisterView.finishProcess();
                }
            }
        });
    }

    /**
     * The SMS step and phone format are not checked again; all inputs go straight to
     * UserInstance.register. On success progress closes before startNewLoginActivity; failure is
     * logged under the regist key and its message shown.
     */
    public void registerUser(final String radomPhone, String nickName, final String radomPwd) {
        if (newRegisterView != null) {
            userInstance = userInstance.getUserInstance();
            userInstance.register(radomPhone, nickName, radomPwd);// 发起注册请求
            newRegisterView.startProcess();

            userInstance.setOnLoginListener(new UserInstance.OnLoginListener() {
                @Override
                public void onLoginSuccess(int id) {  // 注册成功者执行，登录成功回到首页
                    if (newRegisterView != null) {
                        newRegisterView.finishProcess();
                        newRegisterView.startNewLoginActivity();
                    }
                }

                @Override
                public void onLoginFailure(String Msg) {
                    if (newRegisterView != null) {
                        LegoUtil.writeClientLog("regist", "fail");
                        newRegisterView.finishProcess();
                        newRegisterView.registerShowMsg(Msg); // 注册失败显示
                    }
                }
            });
        }
    }
}
