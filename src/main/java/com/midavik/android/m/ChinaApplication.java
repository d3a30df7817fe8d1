/*
 * Sets up the Android app process in two stages. attachBaseContext starts cold-start timing, gives
 * WebView its own data directory in secondary processes, and attaches the service provider.
 * onCreate then runs init, which always brings up crash handling, logging, image loading,
 * analytics and routing. The SDK setup in applicationInit runs only when a login or
 * privacy-consent flag is set, and the static hasInit flag limits it to one run per process. A
 * lifecycle callback counts started activities to trace foreground and background transitions, and
 * it keeps topActivity pointing at the resumed activity.
 */
package com.midavik.android.m;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.mapapi.SDKInitializer;
import com.midavik.android.m.c.im.core.IMSDKMgr;
import com.midavik.android.m.c.im.hybird.HybridCertifyFunc;
import com.midavik.android.m.common.Graph;
import com.midavik.android.m.common.crash.CrashHandler;
import com.midavik.android.m.common.push.PushHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.getkeepsafe.relinker.ReLinker;
import com.tencent.bugly.crashreport.CrashReport;
import com.dortefen.bangjob.secret.ILibraryLoader;
import com.dortefen.bangjob.secret.ILibraryLoaderCallback;
import com.dortefen.bangjob.secret.ZCMBusinessMgr;
import com.dortefen.certify.CertifyApp;
import com.dortefen.client_framework.challenge.ZChallenge;
import com.dortefen.client_framework.common.analy.DataAnalyConfig;
import com.dortefen.client_framework.env.Env;
import com.dortefen.client_framework.hybrid.HybridMgr;
import com.dortefen.client_framework.hybrid.config.protocol.CityPicker;
import com.dortefen.client_framework.hybrid.config.protocol.HybridChallengeFunc;
import com.dortefen.client_framework.hybrid.config.protocol.HybridDeviceEventFunc;
import com.dortefen.client_framework.hybrid.config.protocol.HybridGoBackFunc;
import com.dortefen.client_framework.hybrid.config.protocol.HybridLaunchMiniProgram;
import com.dortefen.client_framework.hybrid.config.protocol.HybridNotifyFunc;
import com.dortefen.client_framework.hybrid.config.protocol.HybridSetExtendBtnFunc;
import com.dortefen.client_framework.hybrid.config.protocol.HybridSetTitleFunc;
import com.dortefen.client_framework.hybrid.config.protocol.HybridShake;
import com.dortefen.client_framework.hybrid.config.protocol.HybridShare;
import com.dortefen.client_framework.hybrid.config.protocol.HybridShowHeadBarFunc;
import com.dortefen.client_framework.hybrid.config.protocol.HybridStorePicture;
import com.dortefen.client_framework.hybrid.config.protocol.JobPicker;
import com.dortefen.client_framework.hybrid.config.protocol.PageTransFunc;
import com.dortefen.client_framework.hybrid.config.protocol.WebTraceFunc;
import com.dortefen.client_framework.hybrid.config.protocol.image.HybridUploadImgFunc;
import com.dortefen.client_framework.miit.MiitManager;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.user.login.helper.LoginHelper;
import com.dortefen.client_framework.utils.AndroidUtil;
import com.dortefen.client_framework.utils.DeviceIdSDKHelper;
import com.dortefen.client_framework.utils.DeviceIdUtils;
import com.dortefen.client_framework.utils.PrivacyHelper;
import com.dortefen.client_framework.zlog.ZLogInitializer;
import com.dortefen.client_framework.zlog.page.PageInfo;
import com.dortefen.hrg.platform.api.router.IZRouterConfig;
import com.dortefen.hrg.platform.api.router.ZRouterCrashListener;
import com.dortefen.hrg.platform.router.ZRouter;
import com.dortefen.hrg.platform.store.ZStore;
import com.dortefen.hrg.utils.AndroidUtils;
import com.dortefen.hrg.utils.StringUtils;
import com.dortefen.hrg.utils.log.Logger;
import com.dortefen.hrg.zshare.ZShare;
import com.dortefen.hrg.zshare.ZShareConfig;
import com.dortefen.wand.spi.android.ServiceProvider;
import com.dortefen.wblog.WLog;
import com.dortefen.zp.dataanalysis.IZpDataListener;
import com.dortefen.zp.dataanalysis.ZpDataAnalysisMgr;
import com.dortefen.zp.dataanalysis.data.AppStartDurationData;
import com.dortefen.zp.dataanalysis.data.IData;
import com.dortefen.zp.dataanalysis.data.PageRenderDurationData;

/**
 * Exposes two static fields that any class can read: topActivity and hasInit.
 */
public class ChinaApplication extends Application {

    public static final String TAG = "ChinaApplication";

    /**
     * Set in onActivityResumed and cleared in onActivityPaused, so it is null between one activity
     * pausing and the next resuming, and whenever nothing is in the foreground.
     */
    public static Activity topActivity;

    // 已启动（可见）的 Activity 数量，用于判断前后台切换
    private int activityAount = 0;
    /**
     * Set to true at the start of applicationInit and never reset in this class, so that method's
     * SDK calls run at most once per process.
     */
    public static boolean hasInit = false;

    @Override
    protected void attachBaseContext(Context base) {
        // Recorded before super.attachBaseContext so the start time covers the earliest point this
        // app's code runs.
        DataAnalyConfig.appStartTime = System.currentTimeMillis();
        ZpDataAnalysisMgr.getInstance().appColdStartBegin();
        super.attachBaseContext(base);
        // Must run before any WebView is created in this process, because Android P and later
        // throw IllegalStateException if setDataDirectorySuffix is called after WebView has
        // initialized.
        setWebViewDirectorySuffix();
        // attach runs here and ServiceProvider.onCreate runs later in init, so the provider always
        // sees attach first.
        ServiceProvider.attach(ChinaApplication.this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        init();

        // WLog console output is turned off only after init returns, so logging during init uses
        // WLog's prior setting.
        WLog.setConsoleLogEnable(false);
    }

    private void init() {
        // Runs first in onCreate, after attach in attachBaseContext.
        ServiceProvider.onCreate();
        // Registers the native library loader before any later step that might need native code.
        initBusinessMgr();
        CrashHandler.getInstance().init(this);
        /***** 初始化zlog *****/
        ZLogInitializer.init(this);
        ActionTrace.startReportService(this);
        Fresco.initialize(this);
        // Runs after ActionTrace's report service starts, because the data listener it installs
        // emits ActionTrace events.
        initDataAnalysis();

        /***** 初始化zRouter *****/
        initRouter();
        // Must come before the getLoginSuccess and privacy checks below, which read LoginHelper
        // state.
        LoginHelper.init(this);

        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);

        // A logged-in user is treated as having granted privacy and gets the full SDK setup
        // immediately.
        if (LoginHelper.getLoginSuccess()) {
            LoginHelper.setPrivacyGranted(true);
            applicationInit(this);
        } else {
            LoginHelper.setPrivacyGranted(false);
        }
        Logger.d(TAG, "app init ");

        // A second path to the SDK setup for users who agreed to privacy. If both this and the
        // login check are true, the second call returns early because of hasInit.
        if (PrivacyHelper.isAgreePrivacy()) {
            applicationInit(this);
        }
    }

    private void initBusinessMgr() {
        // Hands ZCMBusinessMgr a loader that delegates to ReLinker and forwards ReLinker's success
        // or failure to the caller's callback.
        ZCMBusinessMgr.init(this, new ILibraryLoader() {
            @Override
            public void onLoadLibrary(Context context, String libName,
                                      final ILibraryLoaderCallback callback) {
                try {
                    ReLinker.loadLibrary(context, libName, new ReLinker.LoadListener() {
                        @Override
                        public void success() {
                            callback.success();
                        }

                        @Override
                        public void failure(Throwable t) {
                            callback.failure(t);
                        }
                    });
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Static so it can be called with any Application instance. The first call runs every step and
     * later calls return at the hasInit check.
     */
    public static void applicationInit(Application application) {
        Logger.d("ASMHook", "applicationInit() called with: application = [" + application + "]");
        if (hasInit) {
            return;
        }
        // The flag is set before any SDK call, so it stays true even if a later step throws.
        hasInit = true;
        DeviceIdSDKHelper.initDeviceIdSDK();
        CertifyApp.getInstance().init("109");
        Graph.INSTANCE.provide(application);
        // 初始化 BUGLY
        initBugly(application);
        // 初始化分享SDK
        initZShare(application);
        // MIIT is enabled before its init call, in that order.
        MiitManager.getInstance().setEnable(true);
        // 初始化MIIT SDK
        MiitManager.getInstance().init(application);
        // 初始化IMSDK
        IMSDKMgr.getInstance().init();
        SDKInitializer.initialize(application); //百度地图
        // Registers the hybrid web-invoke handlers here, so they exist only after consent-gated
        // setup.
        initHybridAction();
        ZChallenge.init(application);
        // Push is initialized only when the separate push-consent flag is set; otherwise it is
        // skipped even though everything else ran.
        if (LoginHelper.isPushAgree()) {
            PushHelper.initPush(application);
        }
    }

    private void initDataAnalysis() {
        // Defaults to true, so the analytics SDK starts unless the stored flag was explicitly set
        // to false.
        if(!ZStore.getDef().getBoolean("init_dataanalysis_sdk", true)) {
            return;
        }

        try{
            ZpDataAnalysisMgr.getInstance().init(this);
            // Turns each analytics event into an ActionTrace event, choosing the event name by
            // data type and start type.
            ZpDataAnalysisMgr.getInstance().setDataListener(new IZpDataListener(){

                @Override
                public void onZpData(IData iData) {
                    // Null events are dropped before any type checks.
                    if(iData == null) {
                        return;
                    }
                    // A page-render event is traced as dev_page_load_time, with ex1 set to the
                    // duration, ex2 to the page name and ex5 to debug or release.
                    if(iData instanceof PageRenderDurationData) {
                        PageRenderDurationData pageRenderDurationData = (PageRenderDurationData)iData;
                        Logger.d(TAG, "上报页面加载耗时:" + pageRenderDurationData.getRenderDuration());
                        new ActionTrace.Builder(PageInfo.get(ChinaApplication.this))
                                .with("dev_page", "dev_page_load_time", "stay")
                                .appendParam("ex1", String.valueOf(pageRenderDurationData.getRenderDuration()))
                                .appendParam("ex2", pageRenderDurationData.getPageName())
                                .appendParam("ex3", "")
                                .appendParam("ex4", "")
                                .appendParam("ex5", Env.isDebug() ? "debug" : "release")
                                .trace();
                    } else if(iData instanceof AppStartDurationData) {
                        AppStartDurationData appStartDurationData = (AppStartDurationData)iData;
                        // Start type 1 is reported as cold, 2 as warm and 3 as hot. Any other
                        // value falls to default and sends nothing.
                        switch (appStartDurationData.getStartType()) {
                            case 1:

                                Logger.d(TAG, "上报app冷启动耗时:" + appStartDurationData.getDuration());
                                // Only the cold-start event fills ex3, and evaluating it consumes
                                // the first-open flag for the current version.
                                new ActionTrace.Builder(PageInfo.get(ChinaApplication.this))
                                        .with("dev_page", "dev_app_cold_start_time", "stay")
                                        .appendParam("ex1", String.valueOf(appStartDurationData.getDuration()))
                                        .appendParam("ex2", appStartDurationData.getPage())
                                        .appendParam("ex3", appIsFirstOpenAfterNewInstall())
                                        .appendParam("ex4", "")
                                        .appendParam("ex5", Env.isDebug() ? "debug" : "release")
                                        .trace();
                                break;
                            case 2:

                                Logger.d(TAG, "上报app温启动耗时:" + appStartDurationData.getDuration());
                                new ActionTrace.Builder(PageInfo.get(ChinaApplication.this))
                                        .with("dev_page", "dev_app_warm_start_time", "stay")
                                        .appendParam("ex1", String.valueOf(appStartDurationData.getDuration()))
                                        .appendParam("ex2", appStartDurationData.getPage())
                                        .trace();
                                break;
                            case 3:
                                Logger.d(TAG, "上报app热启动耗时:" + appStartDurationData.getDuration());
                                new ActionTrace.Builder(PageInfo.get(ChinaApplication.this))
                                        .with("dev_page", "dev_app_hot_start_time", "stay")
                                        .appendParam("ex1", String.valueOf(appStartDurationData.getDuration()))
                                        .appendParam("ex2", appStartDurationData.getPage())
                                        .trace();
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        }catch (Exception e) {
            Logger.d(TAG, "ZpDataAnalysisMgr-----Exception");
        }
    }

    public static String appIsFirstOpenAfterNewInstall() {
        // The key includes both version code and version name, so each new version starts with a
        // fresh flag. For example, versionCode 120 and versionName 3.2.0 give
        // key_app_is_first_open_120_3.2.0.
        String isFirstOpenKey = "key_app_is_first_open_" + AndroidUtils.getVersionCode() + "_" + AndroidUtils.getVersionName();
        // A missing key reads as true, so the first call for a version returns "1".
        boolean isFirstOpen = ZStore.getDef().getBoolean(isFirstOpenKey, true);
        if (isFirstOpen) {
            // Clearing the flag means later calls for the same version return "0". Reading the
            // value therefore has a side effect.
            ZStore.getDef().putBoolean(isFirstOpenKey, false);
        }
        return isFirstOpen ? "1" : "0";
    }

    /**
     * Each call maps an action name, the first argument, to the handler class used when web
     * content invokes that action.
     */
    private static void initHybridAction() {
        //页面跳转协议
        HybridMgr.registerWebInvokeParser("pagetrans", PageTransFunc.class);
        //设备事件协议
        HybridMgr.registerWebInvokeParser("device_event", HybridDeviceEventFunc.class);
        //设置标题
        HybridMgr.registerWebInvokeParser("set_title", HybridSetTitleFunc.class);
        //右侧按钮
        HybridMgr.registerWebInvokeParser("extend_btn", HybridSetExtendBtnFunc.class);
        //设置标题栏可见
        HybridMgr.registerWebInvokeParser("toggle_title_panel", HybridShowHeadBarFunc.class);
        //回到上一页面
        HybridMgr.registerWebInvokeParser("goback", HybridGoBackFunc.class);
        //设置日志信息
        HybridMgr.registerWebInvokeParser("set_weblog", WebTraceFunc.class);
        //上传图片
        HybridMgr.registerWebInvokeParser("upload_img", HybridUploadImgFunc.class);
        //职位选择
        HybridMgr.registerWebInvokeParser("job_picker", JobPicker.class);
        //城市选择
        HybridMgr.registerWebInvokeParser("city_picker", CityPicker.class);
        //实名认证api
        HybridMgr.registerWebInvokeParser("startCertify", HybridCertifyFunc.class);
        //通知协议
        HybridMgr.registerWebInvokeParser("notify", HybridNotifyFunc.class);
        //人机验证协议
        HybridMgr.registerWebInvokeParser("job_challenge_result", HybridChallengeFunc.class);
        //开启小程序
        HybridMgr.registerWebInvokeParser("turnup_mp", HybridLaunchMiniProgram.class);
        //摇一摇
        HybridMgr.registerWebInvokeParser("shake", HybridShake.class);
        //分享
        HybridMgr.registerWebInvokeParser("share", HybridShare.class);
        //保存图片
        HybridMgr.registerWebInvokeParser("save_img", HybridStorePicture.class);
    }

    private static void initZShare(Application application) {
        // Builds the share configuration with QQ and WeChat keys. The WeChat app key and publish
        // key receive the same value.
        ZShare.init(application, new ZShareConfig.Builder()
                .setQQAppKey("YOUR_QQ_APP_ID")
                .setWXAppKey("YOUR_WX_APP_ID")
                .setWXAppPublishKey("YOUR_WX_APP_ID")
                .build());
    }

    private void initRouter() {

        // The router config returns "data" as the master key name and always reports non-debug.
        ZRouter.init(new IZRouterConfig() {
            @Override
            public String getMasterKeyName() {
                return "data";
            }

            @Override
            public boolean isDebug() {
                return false;
            }
        });
        // Router exceptions passed to this listener are only logged under the router_crash tag.
        ZRouter.addCrashListener(new ZRouterCrashListener() {
            @Override
            public void throwError(Exception e) {
                Logger.d("router_crash", e.toString());
            }
        });
    }

    /**
     * 初始化BUGLY
     */
    private static void initBugly(Application application) {
        // The channel goes through getSafeEmptyStr before it is set on the crash-report strategy.
        String channelStr = StringUtils.getSafeEmptyStr(AndroidUtil.getChannel(application));
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
        strategy.setAppChannel(channelStr);
        CrashReport.initCrashReport(application, "YOUR_BUGLY_APP_ID", true, strategy);
        // The DeviceId user data is attached only when the Android ID is non-empty.
        if (!TextUtils.isEmpty(DeviceIdUtils.getAndroidId())) {
            CrashReport.putUserData(application, "DeviceId", DeviceIdUtils.getAndroidId());
        }
    }

    // 非主进程使用独立的 WebView 数据目录
    private void setWebViewDirectorySuffix() {
        // getProcessName and setDataDirectorySuffix need API 28 (P) or later, so older devices
        // skip this step entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                String processName = getProcessName();
                String packageName = getPackageName();
                // The main process, whose name equals the package name, keeps the default WebView
                // directory. Any other process, such as one named package:remote, uses its own
                // name as the suffix, or the package literal if the name is empty.
                if (!TextUtils.equals(processName, packageName)) {
                    WebView.setDataDirectorySuffix(TextUtils.isEmpty(processName) ? "com.midavik.android.m" : processName);
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * activityAount counts activities between onStart and onStop. A 0 to 1 change marks entering
     * the foreground, and 1 to 0 marks leaving it.
     */
    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // The check happens before the increment, so only the first visible activity triggers
            // the foreground trace.
            if (activityAount == 0) {
                new ActionTrace.Builder(PageInfo.get(ChinaApplication.this))
                        .with("app_process", "app_become_foreground", "system")
                        .trace();
            }
            activityAount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Tracks the currently resumed activity for the static topActivity field.
            topActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            topActivity = null;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // The decrement happens before the check, so the background trace fires when the last
            // started activity stops. Unlike the foreground event, it is sent with
            // traceImmediately.
            activityAount--;
            if (activityAount == 0) {
                new ActionTrace.Builder(PageInfo.get(ChinaApplication.this))
                        .with("app_process", "app_quit_background", "system")
                        .traceImmediately();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };
}
