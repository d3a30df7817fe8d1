/*
 * Runs three registration requests: checking a mobile number, checking an SMS code, and
 * registering. Each outcome is reported through empty protected hooks that a subclass overrides.
 * Server code 0 means success, and 304 goes to onVerifyMobileExist. Any other code goes to an
 * "other" hook with the server message. The two check requests show a progress dialog on the given
 * Context, and a network failure shows a toast instead of calling a hook.
 */
package com.midavik.android.b.login;

import android.content.Context;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.StrUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.extralib.MidavikEncodeUtil;
import com.midavik.android.m.json.CommonJson;
import com.midavik.android.m.main.ChrApplication;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class RegisterPresenter {

    /**
     * Used for the progress dialog; toasts use the application context instead.
     */
    private Context context;

    public RegisterPresenter(Context context) {
        this.context = context;
    }

    /**
     * Code 0 goes to onVerifyMobileSuccess, 304 to onVerifyMobileExist, and anything else to
     * onVerifyMobileOther, each with the server msg. For example, a response with code 304 calls
     * onVerifyMobileExist(msg).
     */
    public void verifyMobile(String mobile) {
        String rsaMobile = mobile;

        try {
            // The mobile is DES-encoded before being sent as the request parameter.
            rsaMobile = MidavikEncodeUtil.encodeDes(rsaMobile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DialogUtil.showProgress(context);
        ApiUtils.getQyDomainService().verifyMobile(rsaMobile).enqueue(new MidaVikCallBack<CommonJson>() {
            @Override
            public void onSuccess(Call<CommonJson> call, Response<CommonJson> response) {
                int code = response.body().code;
                String msg = response.body().msg;

                switch (code) {
                    case 0:
                        onVerifyMobileSuccess(msg);
                        break;
                    case 304:
                        onVerifyMobileExist(msg);
                        break;

                    default:
                        onVerifyMobileOther(msg);
                }
                // The dialog closes only after the hook returns, so the hook runs while progress
                // is still showing.
                DialogUtil.closeProgress();
            }

            @Override
            public void onFail(Call<CommonJson> call, Throwable e) {
                DialogUtil.closeProgress();
                ToastUtil.showShortToast(ChrApplication.mContext, "访问网络失败");
            }
        });

    }

    /**
     * The default hooks do nothing, so an outcome whose hook is not overridden produces no visible
     * result.
     */
    protected void onVerifyMobileSuccess(String msg) {
    }

    protected void onVerifyMobileExist(String msg) {
    }

    protected void onVerifyMobileOther(String msg) {
    }

    protected void onVerifyMobileNetFailed(int code) {
    }

    /**
     * Unlike verifyMobile, this closes the dialog before the result hook runs.
     */
    public void verifyCode(String mobile, String smsCode) {

        String rsaMobile = mobile;
        try {
            rsaMobile = MidavikEncodeUtil.encodeDes(rsaMobile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Declared final so the callback can pass the encoded number on to onVerifyCodeSuccess.
        final String finalRsaMobile = rsaMobile;
        DialogUtil.showProgress(context);
        ApiUtils.getQyDomainService().verifyCode(finalRsaMobile, smsCode).enqueue(new MidaVikCallBack<CommonJson>() {

            @Override
            public void onSuccess(Call<CommonJson> call, Response<CommonJson> response) {
                DialogUtil.closeProgress();
                int code = response.body().code;
                String msg = response.body().msg;
                switch (code) {
                    case 0:
                        // Success passes the encoded mobile and the raw smsCode, not the server
                        // msg.
                        onVerifyCodeSuccess(finalRsaMobile, smsCode);
                        break;
                    case 304:
                        // A 304 reuses onVerifyMobileExist, so one hook covers that code from
                        // either check.
                        onVerifyMobileExist(msg);
                        break;
                    default:
                        onVerifyCodeOther(msg);
                }
            }

            @Override
            public void onFail(Call<CommonJson> call, Throwable e) {
                DialogUtil.closeProgress();
                ToastUtil.showShortToast(ChrApplication.mContext, "访问网络失败");
            }
        });
    }

    protected void onVerifyCodeSuccess(String rsaMobile, String smsCode) {
    }

    protected void onVerifyCodeOther(String msg) {
    }

    protected void onVerifyCodeNetFailed(int code) {
    }

    // The register response is parsed here as raw JSON text.
    public void mobileRegister(final String mobile, String smsCode, String password, String park) {
        // Only the password is encoded here; mobile and smsCode are sent as given, and no progress
        // dialog is shown for this request.
        try {
            password = MidavikEncodeUtil.encodeDes(password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiUtils.getQyDomainService().mobileRegister(mobile, smsCode, password, park).enqueue(new MidaVikCallBack<String>() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response) {
                try {
                    // The string body is parsed into a JSONObject, and a parse error or missing
                    // body falls into the catch below, which shows the network-failure toast.
                    JSONObject json = NBSJSONObjectInstrumentation.init(response.body().toString());

                    // optInt and optString return 0 and an empty string for absent keys instead of
                    // throwing.
                    int code = json.optInt("code");
                    String msg = json.optString("msg");
                    switch (code) {
                        case 0:
                            JSONObject user = json.optJSONObject("data");
                            // With code 0 but no data object, no hook is called.
                            if (user != null) {
                                String uid = user.optString("uid");
                                String uname = user.optString("uname");
                                // The session id comes from the set-cookie response headers, using
                                // the cookie that starts with bps=, not from the JSON body.
                                String sessionId = StrUtil.getOKHttpCookie(response.headers().values("set-cookie"), "bps=");
                                String imToken = user.optString("newImToken");
                                onMobileRegisterSuccess(sessionId, uid, uname, mobile, imToken);
                            }
                            break;
                        // Codes 7 and 304 are both routed to onVerifyMobileExist.
                        case 7:
                        case 304:

                            onVerifyMobileExist(msg);
                            break;
                        default:
                            onMobileRegisterOther(msg);
                    }


                } catch (Exception ex) {
                    ex.printStackTrace();
                    ToastUtil.showShortToast(ChrApplication.mContext, "访问网络失败");
                }
            }

            @Override
            public void onFail(Call<String> call, Throwable e) {
                ToastUtil.showShortToast(ChrApplication.mContext, "访问网络失败");
            }
        });
    }

    /**
     * Receives the cookie session id, uid and uname from data, the unencoded mobile passed to
     * mobileRegister, and newImToken.
     */
    protected void onMobileRegisterSuccess(String sessionId, String uid, String uname, String mobile, String imToken) {
    }

    protected void onMobileRegisterOther(String msg) {
    }

    protected void onMobileRegisterNetFailed(int code) {
    }


}
