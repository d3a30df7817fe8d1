/*
 * Hosts the sign-in screen for three login modes, each shown as a fragment in
 * R.id.login_root_layout, and reacts to results from the LoginClient SDK through one registered
 * callback. The phone and account entry points check connectivity, mark the screen busy and hand
 * off to LoginHelper. When the SDK reports success, a GetUserIdentityTask fetches the user
 * identity; a usable identity is stored in UserCenter and leads to resume creation or home, and
 * then the screen closes after a delay. Every failure path logs the local user out through
 * UserCenter, and most also show a toast. mCurState tracks the visible mode so the success trace
 * can report it.
 */
package com.dortefen.client_framework.user.login.view;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dortefen.bangbang.uicomponents.customtoast.CustomToast;
import com.dortefen.client_core.logger.core.Logger;
import com.dortefen.client_core.rx.fun.subscriber.SimpleSubscriber;
import com.dortefen.client_core.rx.task.ErrorResult;
import com.dortefen.client_core.utils.AndroidUtil;
import com.dortefen.client_core.utils.NetworkDetection;
import com.dortefen.client_framework.R;
import com.dortefen.client_framework.base.RxActivity;
import com.dortefen.client_framework.common.analy.DataAnalyConfig;
import com.dortefen.client_framework.env.Env;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.user.UserCenter;
import com.dortefen.client_framework.user.login.bean.UserIdentifyBean;
import com.dortefen.client_framework.user.login.helper.LoginHelper;
import com.dortefen.client_framework.user.login.task.GetUserIdentityTask;
import com.dortefen.client_framework.utils.DeviceIdSDKHelper;
import com.dortefen.client_framework.utils.NewInstallUtils;
import com.dortefen.client_framework.utils.PrivacyHelper;
import com.dortefen.hrg.platform.router.ZRouter;
import com.dortefen.loginsdk.auth.bean.ResponseAuthBean;
import com.dortefen.loginsdk.external.LoginCallback;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.external.SimpleLoginCallback;
import com.dortefen.loginsdk.model.LoginSDKBean;
import com.dortefen.loginsdk.model.VerifyMsgBean;
import com.dortefen.wand.spi.android.ServiceProvider;

/**
 * Registers mCallback in onCreate and unregisters it both in onDestroy and in Finish. Back presses
 * never close it; only the login success path finishes it.
 */
public class LoginActivity extends RxActivity implements View.OnClickListener {

    private FragmentManager mFragmentManager;

    /**
     * These fragments are created lazily and reused by switchToFragment. Any of them can be null
     * until first shown.
     */
    private LoginAccountFragment mLoginFragment;
    private LoginPhoneFragment mLoginPhoneFragment;
    private LoginGateWayFragment mLoginGateWayFragment;

    private String TAG = "LoginActivity";
    public final static String PHONE_LOGIN_TYPE = "1";//手机号验证码登陆,
    public final static String ACCOUT_LOGIN_TYPE = "2";//账号密码登录，
    public final static String GATAWAY_LOGIN_TYPE = "3";//闪验
    private final int SMS_ERROR_CODE_PIC_VERIFY = 0x311;    //需要图形验证码 未生成对应的sessionId
    private final int SMS_ERROR_CODE_PHONE_ALREADY_REGISTERED = 0x202;    //账号已存在
    /**
     * Holds "1", "2" or "3" from the constants above. It is set whenever a fragment is shown and
     * is sent as login_type in the success trace.
     */
    public  String mCurState  = ACCOUT_LOGIN_TYPE;
    /**
     * Receives every LoginClient result while registered. Only login and SMS results drive
     * behaviour; the other overrides just log.
     */
    private LoginCallback mCallback = new SimpleLoginCallback() {

        @Override
        public void onLoginFinished(boolean success, String msg, LoginSDKBean loginSDKBean) {
            // LoginHelper.prepareUser and the device id SDK init below run whether or not the
            // login succeeded.
            super.onLoginFinished(success, msg, loginSDKBean);

            Logger.dn(TAG, "passport-login:" + success + "=-----=" + msg);

            //设置passport登录信息
            LoginHelper.prepareUser();

            DeviceIdSDKHelper.initDeviceIdSDK();
            // A successful SDK login is not final. The identity lookup decides between
            // handleLoginSuccess and handleLoginFail.
            if (success) {
                //新的登录接口的判断逻辑
                new GetUserIdentityTask().exeForObservable().subscribe(new SimpleSubscriber<UserIdentifyBean>() {
                    @Override
                    public void onNext(UserIdentifyBean userBean) {
                        super.onNext(userBean);
                        setOnBusy(false);
                        Logger.d(TAG, "GetUserIdentityTask-Success");
                        // All three checks must pass. For example, a non-null bean whose userInfo
                        // reports failure goes to handleLoginFail(null), which, if the network is
                        // up, shows the default server toast.
                        if (userBean != null && userBean.userInfo != null && userBean.userInfo.isGetUserInfoSuccess()) {
                            handleLoginSuccess(userBean);
                        } else {
                            handleLoginFail(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setOnBusy(false);
                        Logger.d(TAG, "GetUserIdentityTask-onError:" + (e == null ? "" : e.getMessage()));
                        handleLoginFail(e);
                    }
                });
                // The register trace depends only on the SDK bean and fires straight after
                // subscribing, whatever the identity lookup later returns.
                if (loginSDKBean != null && loginSDKBean.getIsreg() == 1) {
                    new ActionTrace.Builder(pageInfo())
                            .with("login", "login_register_succ", "success")
                            .traceImmediately();
                }
            } else {
                // The busy state is cleared here because no identity lookup runs on failure.
                setOnBusy(false);
                LoginActivity.this.doLoginErrorAction(msg, loginSDKBean);
            }
        }

        @Override
        public void onSMSCodeSendFinished(boolean success, String msg, VerifyMsgBean data) {
            super.onSMSCodeSendFinished(success, msg, data);
            // Responses whose code is 0x311, 0x312 or 0x202 return early and never reach the phone
            // fragment. Any other response, including one with null data, is forwarded when the
            // phone fragment exists. When the gateway fragment was shown first and no switch has
            // happened, that fragment is null and the response is dropped.
            if (data != null && (data.getCode() == SMS_ERROR_CODE_PIC_VERIFY || data.getCode() == 0x312 || data.getCode() == 0x202)) {
                return;
            }
            if (mLoginPhoneFragment != null) {
                mLoginPhoneFragment.handleSMSResp(success, msg, data);
            }
        }

        @Override
        public void onResetPasswordFinished(boolean success, String msg) {
            super.onResetPasswordFinished(success, msg);
        }

        @Override
        public void onQQAuthCallback(boolean success, String msg) {
            super.onQQAuthCallback(success, msg);
            Logger.d(TAG, "onQQAuthCallback" + success + "--msg---" + msg);
        }

        @Override
        public void onAuthFinished(boolean isSuccess, String msg, LoginSDKBean loginSDKBean) {
            super.onAuthFinished(isSuccess, msg, loginSDKBean);
            Logger.d(TAG, "onAuthFinished" + isSuccess + "--msg---" + msg);
        }

        @Override
        public void onAuthTokenFinished(boolean isSuccess, String msg, ResponseAuthBean loginSDKBean) {
            super.onAuthTokenFinished(isSuccess, msg, loginSDKBean);
            Logger.d(TAG, "onAuthTokenFinished" + isSuccess + "--msg---" + msg);
        }

        @Override
        public void onWXAuthUploaded(boolean isSuccess, String msg) {
            super.onWXAuthUploaded(isSuccess, msg);
            Logger.d(TAG, "onWXAuthUploaded" + isSuccess + "--msg---" + msg);
        }

        @Override
        public void onThirdLoginBindFinished(boolean isSuccess, String msg) {
            super.onThirdLoginBindFinished(isSuccess, msg);
            Logger.d(TAG, "onThirdLoginBindFinished" + isSuccess + "--msg---" + msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Privacy is marked granted before the callback is registered and before initView chooses
        // the first fragment.
        LoginHelper.setPrivacyGranted(true);
        LoginClient.register(mCallback);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 冷启动耗时统计，只上报一次
        if (DataAnalyConfig.isNormal) {
            DataAnalyConfig.homePageResume = System.currentTimeMillis();
            long coldStartTime = DataAnalyConfig.homePageResume - DataAnalyConfig.appStartTime;
            new ActionTrace.Builder(pageInfo())
                    .with("dev_page", "dev_app_cold_start_user_time_3", "stay")
                    .appendParam("ex1", String.valueOf(coldStartTime))
                    .appendParam("ex2", LoginActivity.class.getSimpleName())
                    .appendParam("ex3", NewInstallUtils.appIsFirstOpenAfterNewInstall())
                    .appendParam("ex4", "")
                    .appendParam("ex5", Env.isDebug() ? "debug" : "release")
                    .appendParams(DataAnalyConfig.getLaunchSegmentTimeTrace())
                    .trace();
            DataAnalyConfig.isNormal = false;
            Log.d(TAG, "onResume appStartTime: " + coldStartTime);
        }

    }

    @Override
    protected void onDestroy() {
        // Finish may already have unregistered the callback; this covers destruction by any other
        // route.
        LoginClient.unregister(mCallback);
        super.onDestroy();
    }

    private void initView() {
        mFragmentManager = getSupportFragmentManager();
        if (mFragmentManager == null) {
            return;
        }
        // Agreed privacy opens the gateway mode first; otherwise phone login opens. The chosen
        // fragment is added, not replaced, because the container starts empty.
        if (PrivacyHelper.isAgreePrivacy()) {
            mLoginGateWayFragment = new LoginGateWayFragment();
            mCurState = GATAWAY_LOGIN_TYPE;
            mFragmentManager.beginTransaction().add(R.id.login_root_layout, mLoginGateWayFragment).commitAllowingStateLoss();
        } else {
            mLoginPhoneFragment = new LoginPhoneFragment();
            mCurState = PHONE_LOGIN_TYPE;
            mFragmentManager.beginTransaction().add(R.id.login_root_layout, mLoginPhoneFragment).commitAllowingStateLoss();
        }
    }



    /**
     * 账号密码登录
     *
     * @param account
     * @param password
     */
    public void loginWithAccount(String account, String password) {
        // Connectivity is checked before the inputs. Empty inputs return silently without toggling
        // the busy state.
        if (!NetworkDetection.getIsConnected(this)) {
            CustomToast.showFail(this, "网络链接失败，请重试");
            return;
        }
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            setOnBusy(true);
            LoginHelper.requestLoginWithAccountPassword(this, account, password);
        }

    }

    /**
     * 验证码登录
     *
     * @param phone
     * @param smsCode
     * @param token
     */
    public void loginWithPhoneCode(String phone, String smsCode, String token) {
        if (!NetworkDetection.getIsConnected(this)) {
            CustomToast.showFail(this, "网络链接失败，请重试");
            return;
        }
        // All three values are required. The token comes from the caller together with the SMS
        // code.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(smsCode) && !TextUtils.isEmpty(token)) {
            setOnBusy(true);
            LoginHelper.requestLoginWithPhone(this, phone, smsCode, token);
        }
    }

    public void updatePassword() {
        LoginClient.launch(this, 20);
    }


    private void handleLoginSuccess(UserIdentifyBean userBean) {
        if (userBean != null) {
            // Identity data is appended before onLoginsuccess so that UserCenter already holds it
            // when it processes the login.
            UserCenter.getUserCenter().appendYCUserInfo(userBean.userInfo);
        }
        UserCenter.getUserCenter().onLoginsuccess(this, userBean);
        new ActionTrace.Builder(pageInfo())
                .with("login", "login_succ", "success")
                .appendParam("login_type", mCurState)
                .traceImmediately();
        // The login flag is set before navigation. The target depends on getHasResume: "0" opens
        // resume creation, either directly when the tips were agreed or through the tips page, and
        // any other value opens home.
        LoginHelper.setLoginSuccess(true);
        if (userBean != null && userBean.userInfo != null && TextUtils.equals("0", userBean.userInfo.getHasResume())) {
            //跳转 补充信息
            if (LoginHelper.getResumeTipsAgree()) {
                //直接走补充信息 创建简历流程
                ZRouter.navigation(this, "/cmain/createresume");
            } else {
                //跳转弹窗页
                ZRouter.navigation(this, "/cmain/createresumetips");
            }
        } else {
            ZRouter.navigation(this, "/cmain/home");
        }
        // Finish, not finish, so the callback is unregistered and pending requests are cancelled
        // before the delayed close.
        Finish();
    }

    private void handleLoginFail(Throwable e) {
        // Connectivity is read from the application context at failure time. Offline goes to the
        // network path; online goes to the logic path, even for a null throwable.
        if (!NetworkDetection.getIsConnected(ServiceProvider.getApplication())) {
            //网络错误
            doNetErrorAction();
        } else {
            // 逻辑错误
            doLogicErrorAction(e);
        }
    }

    /**
     * 处理网络错误场景
     */

    public void doNetErrorAction() {
        Logger.te("LoginActivity", "doNetErrorAction");
        clearUserLocalData();
        CustomToast.show(this, "网络异常，请重试~");
    }

    /**
     * 处理逻辑错误场景
     */

    public void doLogicErrorAction(Throwable e) {
        Logger.te("LoginActivity", "doLogicErrorAction");
        String toast = "服务器开小差，请重新登录";
        // Only an ErrorResult supplies its own message and fires the toast trace. An empty message
        // falls back to the default text.
        if (e != null && e instanceof ErrorResult) {
            new ActionTrace.Builder(pageInfo())
                    .with("login", "jlfalse_toast_show", "viewshow")
                    .traceImmediately();

            ErrorResult errorResult = (ErrorResult) e;
            toast = errorResult.getMsg();
            if (TextUtils.isEmpty(toast)) {
                toast = "服务器开小差，请重新登录";
            }
        }
        clearUserLocalData();
        CustomToast.show(this, toast);
    }

    public void doLoginErrorAction(String msg, LoginSDKBean bean) {
        // A toast appears only when msg is non-empty and the bean is null or its code is not 101.
        // For example, msg "x" with code 101 shows nothing, but local data is still cleared.
        boolean toastErrorCode = (!TextUtils.isEmpty(msg) && (bean == null || bean.getCode() != 101));
        if (toastErrorCode) {
            AndroidUtil.hideSoftKeyboard(this);
            CustomToast.showFail(this, msg);
        }
        clearUserLocalData();

    }

    /**
     * 清除本地用户数据
     */
    private void clearUserLocalData() {
        // Clearing is done by a UserCenter logout, so it also undoes any partial state set before
        // the failure.
        UserCenter.getUserCenter().logout();
    }

    private void Finish() {
        // Unregistering first stops further SDK callbacks from reaching this screen while the
        // close is pending.
        LoginClient.unregister(mCallback);
        LoginClient.cancelNonUIRequests(this);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back sends the app to the launcher, so this activity stays alive and the login flow
        // cannot be skipped by going back.
        com.dortefen.client_framework.utils.AndroidUtil.startLauncher(this);
    }

    public void finish() {
        // Every finish call, including the one from Finish, is deferred by 100 ms on a Handler
        // bound to the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LoginActivity.super.finish();
            }
        }, 100);
    }

    /**
     * 切换登录方式页面
     *
     * @param tag
     * @param isBack
     */

    public void switchToFragment(int tag, boolean isBack) {
        // Tag 1 shows account login, 2 phone login and 3 gateway login. Any other tag commits an
        // empty transaction and leaves mCurState unchanged.
        Logger.dn("LoginActivity", "switchToFragment  :  START" + tag);
        // Any exception, including one from a null fragment manager, is caught and logged, and the
        // current fragment stays shown.
        try {
            FragmentTransaction tran = mFragmentManager.beginTransaction();
            Logger.dn("LoginActivity", "switchToFragment  tag :" + tag);
            switch (tag){

                case 1:
                    if (mLoginFragment == null) {
                        mLoginFragment = new LoginAccountFragment();
                    }
                    mCurState = ACCOUT_LOGIN_TYPE;
                    tran.replace(R.id.login_root_layout, mLoginFragment);
                    break;
                case 2:
                    if (mLoginPhoneFragment == null) {
                        mLoginPhoneFragment = new LoginPhoneFragment();
                    }
                    mCurState = PHONE_LOGIN_TYPE;
                    tran.replace(R.id.login_root_layout, mLoginPhoneFragment);
                    break;
                case 3:
                    if (mLoginGateWayFragment == null) {
                        mLoginGateWayFragment = new LoginGateWayFragment();
                    }
                    mCurState = GATAWAY_LOGIN_TYPE;
                    tran.replace(R.id.login_root_layout, mLoginGateWayFragment);
                    break;
            }
            Logger.dn("LoginActivity", "switchToFragment  commit :");
            // State loss is allowed so that a switch made after the activity state is saved does
            // not throw.
            tran.commitAllowingStateLoss();
        }catch (Exception e){
            Logger.dn("LoginActivity", "switchToFragment  error");
            e.printStackTrace();
        }
    }


}
