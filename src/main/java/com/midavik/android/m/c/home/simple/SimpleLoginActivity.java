/*
 * Runs login for the simple mode. Privacy consent picks the first login fragment, and the public
 * login methods pass account or phone credentials to LoginHelper with the busy state set. A
 * successful login SDK result starts GetUserIdentityTask. Its bean is stored in UserCenter and
 * decides whether the user goes to resume creation or to YCApplyMainActivity, and then the screen
 * closes. Every failure path clears local user data through UserCenter.logout, and most show a
 * toast. Each branch that ends an attempt clears the busy state again.
 */
package com.midavik.android.m.c.home.simple;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.midavik.android.m.R;
import com.midavik.android.m.c.home.activity.YCApplyMainActivity;
import com.dortefen.bangbang.uicomponents.customtoast.CustomToast;
import com.dortefen.client_core.logger.core.Logger;
import com.dortefen.client_core.rx.fun.subscriber.SimpleSubscriber;
import com.dortefen.client_core.rx.task.ErrorResult;
import com.dortefen.client_core.utils.AndroidUtil;
import com.dortefen.client_core.utils.NetworkDetection;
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
import com.dortefen.hrg.platform.api.router.IZRouterPacket;
import com.dortefen.hrg.platform.router.ZRouter;
import com.dortefen.loginsdk.auth.bean.ResponseAuthBean;
import com.dortefen.loginsdk.external.LoginCallback;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.external.SimpleLoginCallback;
import com.dortefen.loginsdk.model.LoginSDKBean;
import com.dortefen.loginsdk.model.VerifyMsgBean;
import com.dortefen.wand.spi.android.ServiceProvider;

/**
 * Login screen for the simple mode. It shows one of three login fragments in
 * R.id.login_root_layout. Every login SDK result arrives through mCallback, which onCreate
 * registers and Finish or onDestroy unregisters.
 */
public class SimpleLoginActivity extends RxActivity implements View.OnClickListener {
    private String TAG = "SimpleLoginActivity";
    /**
     * Together with the literal 786, these are the SMS codes that onSMSCodeSendFinished returns on
     * early, so the phone fragment is never notified of them.
     */
    private final int SMS_ERROR_CODE_PIC_VERIFY = 785;
    private final int SMS_ERROR_CODE_PHONE_ALREADY_REGISTERED = 514;
    //统计使用登录方式
    public static final String PHONE_LOGIN_TYPE = "1";
    /**
     * switchToFragment stores the same values as literals ("1" phone, "2" account, "3" gateway),
     * so changing a constant here does not change what it writes into mCurState.
     */
    public static final String ACCOUT_LOGIN_TYPE = "2";
    public static final String GATAWAY_LOGIN_TYPE = "3";

    /**
     * This starts as the account type. initView sets it to the type of the first fragment shown,
     * and switchToFragment updates it on each switch.
     */
    public String mCurState = ACCOUT_LOGIN_TYPE;

    /**
     * Set once in initView. switchToFragment relies on it, and any exception raised there is
     * caught and only logged.
     */
    private FragmentManager mFragmentManager;
    /**
     * The three fragments are created lazily. initView creates one of them, and switchToFragment
     * creates the others on first use and then reuses them. A field stays null until its fragment
     * is first needed.
     */
    private LoginSimpleAccountFragment mLoginSimpleAccountFragment;
    private LoginSimplePhoneFragment mLoginSimplePhoneFragment;
    private LoginSimpleGateWayFragment mLoginSimpleGateWayFragment;

    private boolean isFromLaunch;

    /**
     * Each override calls the SimpleLoginCallback super first. Only onLoginFinished and
     * onSMSCodeSendFinished act on results; the other overrides only log or do nothing more.
     */
    private LoginCallback mCallback = new SimpleLoginCallback() {
        @Override
        public void onLoginFinished(boolean isSuccess, String msg, LoginSDKBean loginSDKBean) {
            super.onLoginFinished(isSuccess, msg, loginSDKBean);
            Logger.dn(TAG, "passport-login:" + isSuccess + "=-----=" + msg);
            // prepareUser and initDeviceIdSDK run for both success and failure, before isSuccess
            // is checked.
            LoginHelper.prepareUser();
            DeviceIdSDKHelper.initDeviceIdSDK();
            if (isSuccess) {
                // SDK success does not end the attempt: the user identity is fetched next, and the
                // busy state stays on until this subscriber's onNext or onError.
                new GetUserIdentityTask().exeForObservable().subscribe(new SimpleSubscriber<UserIdentifyBean>() {

                    @Override
                    public void onNext(UserIdentifyBean userBean) {
                        super.onNext(userBean);
                        setOnBusy(false);
                        Logger.d(TAG, "GetUserIdentityTask-Success");
                        handleLoginSuccess(userBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setOnBusy(false);
                        // Null-safe text used only for the log line.
                        String errorMsg = (e == null ? "" : e.getMessage());
                        Logger.d(TAG, "GetUserIdentityTask-onError:" + errorMsg);
                        // Connectivity is checked again to choose the handler. Offline gives the
                        // fixed network toast; otherwise doLogicErrorAction picks the message.
                        // Both clear local user data.
                        if (!NetworkDetection.getIsConnected(ServiceProvider.getApplication())) {
                            // 网络异常
                            doNetErrorAction();
                        } else {
                            doLogicErrorAction(e);
                        }
                    }
                });


                // The registration trace fires as soon as the SDK reports isreg 1, no matter how
                // the identity fetch just started turns out.
                if (loginSDKBean != null && loginSDKBean.getIsreg() == 1) {
                    //注册成功
                    new ActionTrace.Builder(pageInfo())
                            .with("login", "login_register_succ", "success")
                            .traceImmediately();
                }
            } else {
                setOnBusy(false);

                // doLoginErrorAction decides whether a toast is shown and logs the user out
                // locally in every case.
                doLoginErrorAction(msg, loginSDKBean);
            }
        }

        @Override
        public void onSMSCodeSendFinished(boolean isSuccess, String msg, VerifyMsgBean verifyMsgBean) {
            super.onSMSCodeSendFinished(isSuccess, msg, verifyMsgBean);
            // A null bean skips the code check and goes straight to the phone fragment.
            if (verifyMsgBean != null) {
                int code = verifyMsgBean.getCode();
                if (code == SMS_ERROR_CODE_PIC_VERIFY ||
                        code == 786 ||
                        code == SMS_ERROR_CODE_PHONE_ALREADY_REGISTERED) {
                    return;
                }
            }

            // When consent led to the gateway fragment, the phone fragment may not exist yet, so
            // the response is dropped.
            if (mLoginSimplePhoneFragment != null) {
                mLoginSimplePhoneFragment.handleSMSResp(isSuccess, msg, verifyMsgBean);
            }
        }

        @Override
        public void onResetPasswordFinished(boolean isSuccess, String msg) {
            super.onResetPasswordFinished(isSuccess, msg);
        }

        @Override
        public void onQQAuthCallback(boolean isSuccess, String msg) {
            super.onQQAuthCallback(isSuccess, msg);
            Logger.d(TAG, "onQQAuthCallback" + isSuccess + "--msg---" + msg);
        }

        @Override
        public void onAuthFinished(boolean isSuccess, String msg, LoginSDKBean data) {
            super.onAuthFinished(isSuccess, msg, data);
            Logger.d(TAG, "onAuthFinished" + isSuccess + "--msg---" + msg);
        }

        @Override
        public void onAuthTokenFinished(boolean isSuccess, String msg, ResponseAuthBean authTokenBean) {
            super.onAuthTokenFinished(isSuccess, msg, authTokenBean);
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
        //注册回调方法
        LoginClient.register(mCallback);
        // The extra is written by start(); it defaults to false when absent.
        isFromLaunch = getIntent().getBooleanExtra("isFromLaunch", false);
        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        LoginHelper.setSimpleModule(false);
        // isNormal works as a one-shot flag. The cold-start trace fires on the first resume that
        // sees it true and clears it at the end, so later resumes skip the trace.
        if (DataAnalyConfig.isNormal) {
            DataAnalyConfig.homePageResume = System.currentTimeMillis();

            // Milliseconds from app start to this resume. For example, appStartTime 1000 and
            // homePageResume 3500 give 2500, which is sent as ex1.
            long cold_launch_3_time = DataAnalyConfig.homePageResume - DataAnalyConfig.appStartTime;

            ActionTrace.Builder builder = new ActionTrace.Builder(pageInfo()).with(
                    "dev_page", "dev_app_cold_start_user_time_3", "stay")
                    .appendParam("ex1", String.valueOf(cold_launch_3_time))
                    .appendParam("ex2", SimpleLoginActivity.class.getSimpleName())
                    .appendParam("ex3", NewInstallUtils.appIsFirstOpenAfterNewInstall())
                    .appendParam("ex4", "")
                    .appendParam("ex5", Env.isDebug() ? "debug" : "release")
                    .appendParams(DataAnalyConfig.getLaunchSegmentTimeTrace());
            builder.trace();

            DataAnalyConfig.isNormal = false;
        }
    }

    private void initView() {
        mFragmentManager = getSupportFragmentManager();
        // With no manager, no fragment is added and mCurState keeps its initial account type.
        if (mFragmentManager == null) {
            return;
        }
        // Agreed privacy shows the gateway fragment with state "3", otherwise the phone fragment
        // with state "1". This first fragment is added, and later switches replace it in
        // login_root_layout.
        if (PrivacyHelper.isAgreePrivacy()) {
            mCurState = GATAWAY_LOGIN_TYPE;
            mLoginSimpleGateWayFragment = new LoginSimpleGateWayFragment();
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            // commitAllowingStateLoss commits even after state was saved; in that case the
            // transaction can be lost if the activity is restored.
            transaction.add(R.id.login_root_layout, mLoginSimpleGateWayFragment).commitAllowingStateLoss();
        } else {
            mCurState = PHONE_LOGIN_TYPE;
            mLoginSimplePhoneFragment = new LoginSimplePhoneFragment();
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.add(R.id.login_root_layout, mLoginSimplePhoneFragment).commitAllowingStateLoss();
        }

    }

    public void loginWithAccount(String account, String password) {

        // Offline shows a failure toast and stops before anything else.
        if (!NetworkDetection.getIsConnected(SimpleLoginActivity.this)) {
            CustomToast.showFail(this, "网络链接失败，请重试");
            return;
        }
        // An empty account or password is ignored silently, without setting busy. Otherwise busy
        // is set and the outcome arrives in mCallback.onLoginFinished.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            setOnBusy(true);
            LoginHelper.requestLoginWithAccountPassword(this, account, password);
        }

    }


    public void loginWithPhoneCode(String phone, String smsCode, String token) {
        if (!NetworkDetection.getIsConnected(SimpleLoginActivity.this)) {
            CustomToast.showFail(this, "网络链接失败，请重试");
            return;
        }
        // Uses the same offline gate as loginWithAccount, but phone, SMS code and token must all
        // be non-empty before busy is set and the request goes out.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(smsCode) && !TextUtils.isEmpty(token)) {
            setOnBusy(true);
            LoginHelper.requestLoginWithPhone(this, phone, smsCode, token);

        }
    }

    public void updatePassword() {
        LoginClient.launch(this, 20);
    }


    private void handleLoginSuccess(UserIdentifyBean userBean) {
        // userInfo is merged into UserCenter only for a non-null bean, but onLoginsuccess below is
        // called either way.
        if(userBean != null){
            UserCenter.getUserCenter().appendYCUserInfo(userBean.userInfo);
        }
        UserCenter.getUserCenter().onLoginsuccess(SimpleLoginActivity.this, userBean);
        // login_type records mCurState, so the trace reports the fragment that was showing when
        // login completed.
        new ActionTrace.Builder(pageInfo())
                .with("login", "login_succ", "success")
                .appendParam("login_type", mCurState)
                .traceImmediately();

        //更新当前 Simple 模式的登录状态
        LoginHelper.setLoginSuccess(true);

        // Routing: hasResume "0" leads to resume creation, directly when the resume tips were
        // agreed and otherwise through the tips page. Any other value, including a null bean or
        // null userInfo, opens YCApplyMainActivity.
        if (userBean != null && userBean.userInfo != null && TextUtils.equals("0", userBean.userInfo.getHasResume())) {

            if (LoginHelper.getResumeTipsAgree()) {
                ZRouter.navigation(this, new IZRouterPacket() {
                    @Override
                    public String getPath() {
                        return "/cmain/createresume";
                    }

                    @Override
                    public Bundle getParams() {
                        return null;
                    }

                    @Override
                    public Bundle getCommonParams() {
                        return null;
                    }

                    @Override
                    public int getFlags() {
                        // NEW_TASK with CLEAR_TASK makes the target the root of a fresh task, so
                        // this login screen and everything below it leave the back stack.
                        return Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
                    }
                });
            } else {
                ZRouter.navigation(this, new IZRouterPacket() {
                    @Override
                    public String getPath() {
                        return "/cmain/createresumetips";
                    }

                    @Override
                    public Bundle getParams() {
                        return null;
                    }

                    @Override
                    public Bundle getCommonParams() {
                        return null;
                    }

                    @Override
                    public int getFlags() {
                        return Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
                    }
                });
            }

        } else {
            Intent intent = new Intent(SimpleLoginActivity.this, YCApplyMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

        // Finish, not finish: it also unregisters mCallback and cancels pending SDK requests
        // before closing.
        Finish();
    }

    //==================================登录异常处理,start================================================


    public void doNetErrorAction() {
        // Reached when the identity fetch fails while offline. It logs the user out locally first,
        // then shows a fixed network toast.
        Logger.te(TAG, "doNetErrorAction");
        //网络异常，清除数据
        clearUserLocalData();
        CustomToast.show(SimpleLoginActivity.this, "网络异常，请重试~");
    }

    public void doLogicErrorAction(Throwable e) {
        Logger.te(TAG, "doLogicErrorAction");
        // Starts from the generic server text. Only an ErrorResult replaces it with its own getMsg
        // and fires the jlfalse_toast_show trace, and an empty getMsg falls back to the generic
        // text. Any other Throwable, or null, keeps the generic text without the trace.
        String toastMsg = "服务器开小差，请重新登录";
        if (e != null && e instanceof ErrorResult) {
            new ActionTrace.Builder(pageInfo())
                    .with("login", "jlfalse_toast_show", "viewshow")
                    .traceImmediately();
            toastMsg = ((ErrorResult) e).getMsg();
            if (TextUtils.isEmpty(toastMsg)) {
                toastMsg = "服务器开小差，请重新登录";
            }
        }

        //逻辑异常，清除数据
        clearUserLocalData();
        CustomToast.show(SimpleLoginActivity.this, toastMsg);

    }

    public void doLoginErrorAction(String msg, LoginSDKBean loginSDKBean) {
        // Worked cases: an empty msg gives no toast, and code 101 with a message gives no toast.
        // Any other message, including one with a null bean, hides the keyboard and shows it as a
        // failure toast. Local data is cleared in all cases.
        boolean needToastAction = false;
        if (TextUtils.isEmpty(msg)) {
            needToastAction = false;
        } else {
            if (loginSDKBean != null && loginSDKBean.getCode() == 101) {
                needToastAction = false;
            } else {
                needToastAction = true;
            }
        }

        if (needToastAction) {
            AndroidUtil.hideSoftKeyboard(SimpleLoginActivity.this);
            CustomToast.showFail(SimpleLoginActivity.this, msg);
        }

        //清除数据
        clearUserLocalData();
    }

    private void clearUserLocalData() {
        UserCenter.getUserCenter().logout();
    }

    private void Finish() {
        // Unregistering before finish stops any later SDK result from reaching mCallback while the
        // activity closes.
        LoginClient.unregister(mCallback);
        LoginClient.cancelNonUIRequests(SimpleLoginActivity.this);
        finish();
    }
    //==================================登录异常处理,end==============================================

    //===========================================简约模式start==============================================

    public void switchToFragment(int tag, boolean isBack) {

        // tag picks the fragment: 1 is account (state "2"), 2 is phone (state "1") and 3 is
        // gateway (state "3"). For example, switchToFragment(2, false) puts the phone fragment in
        // the container and sets mCurState to "1". Any other tag commits an empty transaction and
        // leaves mCurState unchanged.
        Logger.dn(TAG, "switchToFragment  :  START" + tag);

        try {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            Logger.dn(TAG, "switchToFragment  tag :" + tag);
            switch (tag) {
                case 2:
                    if (mLoginSimplePhoneFragment == null) {
                        mLoginSimplePhoneFragment = new LoginSimplePhoneFragment();
                    }
                    mCurState = "1";
                    transaction.replace(R.id.login_root_layout, mLoginSimplePhoneFragment);

                    break;
                case 1:
                    if (mLoginSimpleAccountFragment == null) {
                        mLoginSimpleAccountFragment = new LoginSimpleAccountFragment();
                    }
                    mCurState = "2";
                    transaction.replace(R.id.login_root_layout, mLoginSimpleAccountFragment);

                    break;
                case 3:
                    if (mLoginSimpleGateWayFragment == null) {
                        mLoginSimpleGateWayFragment = new LoginSimpleGateWayFragment();
                    }
                    mCurState = "3";
                    transaction.replace(R.id.login_root_layout, mLoginSimpleGateWayFragment);
                    break;
                default:
                    break;
            }
            Logger.dn(TAG, "switchToFragment  commit :");
            // Allowing state loss lets a switch requested after onSaveInstanceState still be
            // committed.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            Logger.dn(TAG, "switchToFragment  error");
            e.printStackTrace();
        }
    }

    public void toSimpleHome() {
        // Uses a plain finish, so mCallback stays registered until onDestroy runs.
        ARouter.getInstance().build("/cmain/simplehome").navigation();
        finish();
    }

    //===========================================简约模式end==============================================

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Unregisters on every destroy, which also covers exits that skip Finish, such as back
        // press or toSimpleHome.
        LoginClient.unregister(mCallback);
        super.onDestroy();
    }


    public static void start(Context context, boolean launch) {
        Intent intent = new Intent(context, SimpleLoginActivity.class);
        // Read back into isFromLaunch by onCreate.
        intent.putExtra("isFromLaunch", launch);
        context.startActivity(intent);
    }
}
