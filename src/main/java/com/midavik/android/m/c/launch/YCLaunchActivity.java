/*
 * Runs the launch screen. On creation it starts push, fires three background requests (remote
 * config, privacy info and header-encryption settings), traces the launch, and then either shows
 * the privacy consent dialog or goes straight on. The stored flag key_privacy_dialog_is_show
 * decides which. The dialog's accept and deny handlers both set that flag and then call launchApp,
 * so the dialog appears only until the user makes a first choice. launchApp picks the simple home,
 * the main home route or the login screen, and finish is overridden so every close of this screen
 * is delayed by 100 ms.
 */
package com.midavik.android.m.c.launch;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.midavik.android.m.c.home.simple.SimpleLoginActivity;
import com.midavik.android.m.c.home.simple.utils.PrivacyUtils;
import com.midavik.android.m.c.im.common.IMOnlineNotificationService;
import com.midavik.android.m.c.im.common.ViewModelHelper;
import com.midavik.android.m.c.launch.dialog.UserPrivacyDialog;
import com.midavik.android.m.c.launch.task.GetConfigDataTask;
import com.midavik.android.m.c.launch.task.GetEncryptionConfigTask;
import com.midavik.android.m.c.launch.task.GetUpdatePrivacyTask;
import com.midavik.android.m.common.push.PushHelper;
import com.midavik.android.m.common.sms.DeeplinkHelper;
import com.midavik.android.m.common.start.task.ActionTraceTask;
import com.dortefen.client_core.rx.fun.subscriber.SimpleSubscriber;
import com.dortefen.client_framework.base.RxActivity;
import com.dortefen.client_framework.common.analy.DataAnalyConfig;
import com.dortefen.client_framework.env.AppLaunch;
import com.dortefen.client_framework.rx.retrofit.HeaderEncryptManager;
import com.dortefen.client_framework.rx.task.EncryptConfig;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.user.login.helper.LoginHelper;
import com.dortefen.client_framework.utils.DeviceIdUtils;
import com.dortefen.client_framework.utils.OpenSystemBrowserUtils;
import com.dortefen.client_framework.utils.PrivacyHelper;
import com.dortefen.client_framework.zlog.page.PageInfo;
import com.dortefen.hrg.hotfix.HotfixManager;
import com.dortefen.hrg.platform.router.ZRouter;
import com.dortefen.hrg.platform.store.ZStore;
import com.dortefen.hrg.utils.log.Logger;
import com.dortefen.hrg.zstartup.ZInitializer;
import com.dortefen.wand.spi.android.ServiceProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class YCLaunchActivity extends RxActivity {

    private static final String TAG = "YCLaunchActivity";
    /**
     * Created lazily by getViewModel and null until it is first requested.
     */
    private LaunchViewModel launchViewModel;

    /**
     * Returns the cached view model, creating it through ViewModelHelper on the first call and
     * reusing it afterwards.
     */
    private LaunchViewModel getViewModel() {
        if (launchViewModel == null) {
            launchViewModel = ViewModelHelper.getVM(this, LaunchViewModel.class);
        }
        return launchViewModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isAlive = true;
        // The timestamp is taken before super.onCreate, so the recorded first-page time includes
        // the base class's setup.
        DataAnalyConfig.firstPageCreate = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        PushHelper.registerUserChangeListener();
        PushHelper.startPushService(this);

        // Config requests start here, before the privacy decision, and run independently of it;
        // their results arrive later through their subscribers.
        initConfigData();

        // processIntent reports whether it handled a deeplink in the launch intent; only a plain
        // launch is traced as an "app" start.
        boolean isHandleDeeplink = DeeplinkHelper.processIntent(getIntent(), this);
        if (!isHandleDeeplink) {
            AppLaunch.traceAppLaunch("app");
        }

        // Defaults to false, so a fresh install shows the dialog; the flag becomes true once the
        // user accepts or denies.
        boolean isShow = ZStore.getDef().getBoolean("key_privacy_dialog_is_show", false);
        if (!isShow) {
            // Marks this launch as not a normal one for analytics while the consent dialog is
            // pending.
            DataAnalyConfig.isNormal = false;
            initPrivacyDialog();
        } else {
            launchApp();
        }

        // Traced on every creation, whichever branch ran above.
        new ActionTrace.Builder(PageInfo.get(this))
                .with("app_process", "app_start_up", "system")
                .traceImmediately();

        startIMOnlineNotificationService();
        HotfixManager.initConfig();
    }

    private void startIMOnlineNotificationService() {
        IMOnlineNotificationService.getInstance().init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so ActionTraceTask is queued again each time
        // the screen comes back to the foreground.
        ZInitializer.getInstance(ServiceProvider.getApplication())
                .addTask(ActionTraceTask.class)
                .startInitialize();
    }

    /**
     * The five link callbacks only open pages in the system browser and leave the dialog up;
     * onAccept and onDeny record the choice and continue the launch.
     */
    private void initPrivacyDialog() {

        UserPrivacyDialog mUpdateDialog = new UserPrivacyDialog(this, com.midavik.android.m.R.style.style_user_privacy_dialog, new UserPrivacyDialog.UserProtocolClickListener() {
            @Override
            public void onPrivacyClick() {
                OpenSystemBrowserUtils.openSystemBrowser(YCLaunchActivity.this, "https://links.example/privacy");
            }

            @Override
            public void onUseProtocolClick() {
                OpenSystemBrowserUtils.openSystemBrowser(YCLaunchActivity.this, "https://links.example/use-protocol");
            }

            @Override
            public void onPermissionClick() {
                OpenSystemBrowserUtils.openSystemBrowser(YCLaunchActivity.this, "https://links.example/permission");
            }

            @Override
            public void onPersonalInfoClick() {
                OpenSystemBrowserUtils.openSystemBrowser(YCLaunchActivity.this, "https://links.example/personal-info");
            }

            @Override
            public void onThirdSDKClick() {
                OpenSystemBrowserUtils.openSystemBrowser(YCLaunchActivity.this, "https://links.example/third-sdk");
            }

            @Override
            public void onAccept() {
                // Agreement is stored first, then device info is produced, then the dialog flag is
                // saved, so launchApp runs with consent already recorded.
                PrivacyHelper.setPrivacyAgree(true);

                //用户同意隐私协议后，可以生成设备信息
                DeviceIdUtils.generateAndSaveDeviceInfos();
                ZStore.getDef().putBoolean("key_privacy_dialog_is_show", true);
                new ActionTrace.Builder(pageInfo())
                        .with("login", "tanchuang_privacy_yes_click", "click")
                        .traceImmediately();
                launchApp();
            }

            @Override
            public void onDeny() {
                // Deny also sets the shown flag, so the dialog is not offered again on later
                // launches.
                ZStore.getDef().putBoolean("key_privacy_dialog_is_show", true);
                new ActionTrace.Builder(pageInfo())
                        .with("login", "tanchuang_privacy_no_click", "click")
                        .traceImmediately();
                // With simple mode on, the launchApp call below always takes its first branch to
                // the simple home.
                LoginHelper.setSimpleModule(true);
                launchApp();
            }
        });
        // Tapping outside cannot dismiss it, so the user must pick accept or deny to leave the
        // dialog.
        mUpdateDialog.setCanceledOnTouchOutside(false);
        // The show event is traced only when this call actually displays the dialog.
        if (!mUpdateDialog.isShowing()) {
            mUpdateDialog.show();
            new ActionTrace.Builder(pageInfo())
                    .with("login", "tanchuang_privacy_show", "viewshow")
                    .traceImmediately();
        }
    }

    /**
     * Fires three requests at once with no ordering between them; each subscriber handles its own
     * result, and errors get only SimpleSubscriber's default handling.
     */
    private void initConfigData() {
        GetConfigDataTask mGetConfigData = new GetConfigDataTask();
        mGetConfigData
                .exeGetRequestObservable()
                .subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        Logger.d(TAG, "----config----:" + s);
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (jsonObject.has("initstatisticssdk")) {
                                    // Stores true only when the value is exactly 1:
                                    // {"initstatisticssdk":1} gives true, while 0 or 2 give false.
                                    // If the key is absent, the stored setting is left as it was.
                                    ZStore.getDef().putBoolean("init_dataanalysis_sdk", jsonObject.getInt("initstatisticssdk") == 1);
                                }
                            } catch (JSONException e) {
                                // A malformed body is printed and ignored, which keeps any earlier
                                // stored value.
                                e.printStackTrace();
                            }
                        }
                    }
                });

        GetUpdatePrivacyTask mUpdatePrivacyTask = new GetUpdatePrivacyTask();
        mUpdatePrivacyTask
                .exeGetRequestObservable()
                .subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        Logger.d(TAG, "----GetUpdatePrivacyTask:config----:" + s);
                        if (!TextUtils.isEmpty(s)) {
                            // Empty bodies are skipped; non-empty ones are handed to PrivacyUtils
                            // for parsing.
                            PrivacyUtils.parsePrivacyInfo(s);
                        }
                    }
                });


        GetEncryptionConfigTask encryptionConfigTask = new GetEncryptionConfigTask();
        encryptionConfigTask
                .exeForObservable()
                .subscribe(new SimpleSubscriber<EncryptConfig>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(EncryptConfig config) {
                        super.onNext(config);
                        // A null config leaves HeaderEncryptManager untouched by this call; the
                        // value is logged either way.
                        if (config != null) {
                            HeaderEncryptManager.getInstance().init(config);
                        }
                        Logger.d(TAG, "----encrypt config----:" + config);
                    }
                });
    }

    /**
     * 启动App
     */
    private void launchApp() {
        // Checked first, so simple mode wins over a logged-in session. For example, after a deny
        // the user goes to the simple home even if a login exists.
        if (LoginHelper.getSimpleModule()) {
            LoginHelper.toSimpleHome();
            this.finish();
            return;
        }

        boolean hasLogin = LoginHelper.hasLogin();
        if (hasLogin) {
            // In this branch the launch screen is not finished; only the route to /cmain/home is
            // opened.
            initAutoMain();
        } else { //如果没有登陆则启动登录模块
            // When the user is not logged in, the login screen opens and this one closes.
            SimpleLoginActivity.start(this, true);
            this.finish();
        }
    }

    private void initAutoMain() {
        ZRouter.navigation(this, "/cmain/home");
    }

    @Override
    public void finish() {
        // The Handler uses the calling thread's looper (the main thread for activity calls), so
        // super.finish runs about 100 ms later on that thread. Each call to finish posts its own
        // delayed close.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                YCLaunchActivity.super.finish();
            }
        }, 100);
    }
}
