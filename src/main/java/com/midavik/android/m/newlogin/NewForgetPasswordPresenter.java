/*
 * Presenter for the forgot-password phone step, for both personal and company users. A public
 * check method validates the phone format, then a private method encodes the number with encodeDes
 * and sends an asynchronous request while the view shows progress. On success it starts a second
 * request whose result is ignored and opens the next screen through the view. onDestory clears the
 * view, and each callback that touches the view checks it for null, so responses that arrive after
 * teardown are dropped.
 */
package com.midavik.android.m.newlogin;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.CHrCallBackV2;
import com.midavik.android.common.http.CommonOK;
import com.midavik.android.common.http.ResponseHelperV2;
import com.midavik.android.common.utils.CheckUtil;
import com.midavik.android.m.extralib.MidavikEncodeUtil;

import retrofit2.Call;
import retrofit2.Response;

public class NewForgetPasswordPresenter {

    /**
     * Null after onDestory. Every use below is guarded by a null check, either directly or in the
     * calling public method.
     */
    NewForgetPasswordView newForgetPasswordView;

    public NewForgetPasswordPresenter(NewForgetPasswordView newForgetPasswordView) {
        this.newForgetPasswordView = newForgetPasswordView;
    }

    /**
     * Call this when the view is torn down, so that pending network callbacks stop updating it.
     */
    public void onDestory() {
        newForgetPasswordView = null;
    }

    /**
     * A bad format shows a message and returns without any request, and a valid one goes on to the
     * personal lookup. Nothing happens if the view is already gone.
     */
    public void checkPhoneFormat(String phone) {
        if (newForgetPasswordView != null) {
            if (!CheckUtil.checkTelephone(phone)) {
                newForgetPasswordView.forgetPasswordShowMsg("手机号格式不正确呀~");
                return;
            }
            checkIfPhoneUser(phone);
        }

    }

    /**
     * Same validation as checkPhoneFormat, but a valid number continues to the company request
     * instead.
     */
    public void checkCompanyPhoneFromat(String phone) {
        if (newForgetPasswordView != null) {
            if (!CheckUtil.checkTelephone(phone)) {
                newForgetPasswordView.forgetPasswordShowMsg("手机号格式不正确呀~");
                return;
            }
            checkIfCompanyPhone(phone);
        }
    }

    /**
     * Expects a non-null view, which the public checkCompanyPhoneFromat has already confirmed.
     */
    private void checkIfCompanyPhone(final String phone) {
        newForgetPasswordView.startProcess();
        String encode = MidavikEncodeUtil.encodeDes(phone);
        ApiUtils.getQyDomainService().companyForgetPassword(encode).enqueue(new CHrCallBackV2<CommonOK>() {

            @Override
            public void onSuccess(Response<CommonOK> response, CommonOK commonOK) {
                if (newForgetPasswordView != null) {
                    newForgetPasswordView.finishProcess();
                    // A null body is reported with the same message as a network failure.
                    if (commonOK == null) {
                        newForgetPasswordView.forgetPasswordShowMsg("访问网络失败!");
                    } else if (ResponseHelperV2.success(commonOK)) {
                        // The code message goes out as a separate request, and the next screen
                        // opens without waiting for its result.
                        sendCompanyPhoneMsg(phone);
                        newForgetPasswordView.startForgetPasswordNextActivity();
                    } else {
                        newForgetPasswordView.forgetPasswordShowMsg(commonOK.msg);
                    }
                }
            }

            @Override
            public void onFail(Call<CommonOK> call, Throwable t) {
                if (newForgetPasswordView != null) {
                    newForgetPasswordView.forgetPasswordShowMsg("访问网络失败!");
                    newForgetPasswordView.finishProcess();
                }
            }
        });
    }

    private void checkIfPhoneUser(final String phone) {
        String encodePhone = MidavikEncodeUtil.encodeDes(phone);
        newForgetPasswordView.startProcess();
        // The type argument is MSGREGISTERUSER turned into a string, for example "676".
        Call<CommonOK> codeCall = ApiUtils.getPassPortService().getCode(encodePhone, String.valueOf(NewLoginConstants.MSGREGISTERUSER));
        codeCall.enqueue(new CHrCallBackV2<CommonOK>() {
            @Override
            public void onSuccess(Response<CommonOK> response, CommonOK commonOK) {
                if (newForgetPasswordView != null) {
                    newForgetPasswordView.finishProcess();
                    if (commonOK == null) {
                        newForgetPasswordView.forgetPasswordShowMsg("访问网络失败!");
                    } else if (commonOK.code == 0) {
                        sendPhoneMsg(phone);
                        newForgetPasswordView.startForgetPasswordNextActivity();
                    } else {
                        newForgetPasswordView.forgetPasswordShowMsg(commonOK.msg);
                    }
                }
            }

            @Override
            public void onFail(Call<CommonOK> call, Throwable t) {
                if (newForgetPasswordView != null) {
                    newForgetPasswordView.forgetPasswordShowMsg("访问网络失败!");
                    newForgetPasswordView.finishProcess();
                }
            }
        });
    }

    /**
     * 发送手机验证码
     *
     * @param phone 手机
     */
    final void sendCompanyPhoneMsg(String phone) {
        String encode = MidavikEncodeUtil.encodeDes(phone);
        // Both callbacks are empty, so neither success nor failure of this request reaches the
        // view.
        ApiUtils.getQyDomainService().getCompanyForgetPasswordMsgCode(encode)
                .enqueue(new CHrCallBackV2<CommonOK>() {

                    @Override
                    public void onSuccess(Response<CommonOK> response, CommonOK commonOK) {
                    }

                    @Override
                    public void onFail(Call<CommonOK> call, Throwable t) {
                    }
                });
    }

    /**
     * 发送手机验证码
     *
     * @param phone 手机
     */
    final void sendPhoneMsg(String phone) {
        String encodePhone = MidavikEncodeUtil.encodeDes(phone);
        // Same request as in checkIfPhoneUser, and its result is not reported to the view.
        Call<CommonOK> commonCall = ApiUtils.getPassPortService().getCode(encodePhone, String.valueOf(NewLoginConstants.MSGREGISTERUSER));
        commonCall.enqueue(new CHrCallBackV2<CommonOK>() {
            @Override
            public void onSuccess(Response<CommonOK> response, CommonOK commonOK) {
            }

            @Override
            public void onFail(Call<CommonOK> call, Throwable t) {
            }
        });
    }

}
