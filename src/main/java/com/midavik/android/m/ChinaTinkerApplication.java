/*
 * Real application logic runs here as a Tinker application-like delegate instead of inside the
 * Application subclass itself. onBaseContextAttached stores the static instance, records the start
 * time, and prepares WebView and the service provider. onCreate then queues a first batch of
 * startup tasks and registers the lifecycle listeners. A second batch, started by applicationInit,
 * runs at most once and only after the privacy agreement; it uses the static appLike set during
 * attachment, so attachment must come first. An activity lifecycle callback counts started
 * activities to trace foreground and background moves, and it keeps the resumed activity.
 */
package com.midavik.android.m;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.midavik.android.m.common.push.PushHelper;
import com.midavik.android.m.common.start.task.ARouterTask;
import com.midavik.android.m.common.start.task.BuglyTask;
import com.midavik.android.m.common.start.task.CertifyTask;
import com.midavik.android.m.common.start.task.CrashHandlerTask;
import com.midavik.android.m.common.start.task.DeviceIdSDKTask;
import com.midavik.android.m.common.start.task.FrescoTask;
import com.midavik.android.m.common.start.task.GraphTask;
import com.midavik.android.m.common.start.task.GroundMonitorInitTask;
import com.midavik.android.m.common.start.task.HybridMgrTask;
import com.midavik.android.m.common.start.task.IMSDKMgrTask;
import com.midavik.android.m.common.start.task.LoginHelperTask;
import com.midavik.android.m.common.start.task.MiitTask;
import com.midavik.android.m.common.start.task.StatisticsTask;
import com.midavik.android.m.common.start.task.ZCMBusinessMgrTask;
import com.midavik.android.m.common.start.task.ZChallengeTask;
import com.midavik.android.m.common.start.task.ZLogTask;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.dortefen.client_framework.common.analy.DataAnalyConfig;
import com.dortefen.client_framework.common.init.task.ShareInitTask;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.user.login.helper.LoginHelper;
import com.dortefen.client_framework.utils.DeviceIdUtils;
import com.dortefen.client_framework.utils.PrivacyHelper;
import com.dortefen.client_framework.zlog.page.PageInfo;
import com.dortefen.hrg.hotfix.HotfixManager;
import com.dortefen.hrg.utils.log.Logger;
import com.dortefen.hrg.zstartup.ZInitializer;
import com.dortefen.wand.spi.android.ServiceProvider;
import com.dortefen.wblog.WLog;
import com.dortefen.zp.dataanalysis.ZpDataAnalysisMgr;

/**
 * 使用 DefaultApplicationLike 代替 Application
 */

public class ChinaTinkerApplication extends DefaultApplicationLike {

    public ChinaTinkerApplication(
            Application application,
            int tinkerFlags,
            boolean tinkerLoadVerifyFlag,
            long applicationStartElapsedTime,
            long applicationStartMillisTime,
            Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    public static final String TAG = "ChinaApplication";

    public static ChinaTinkerApplication appLike;
    /**
     * Static and never reset, so the work in applicationInit happens at most once per process.
     */
    public static boolean hasInit = false;
    /**
     * Number of activities that are started but not yet stopped; only the lifecycle callback below
     * changes it, on the main thread.
     */
    private int activityAount = 0;
    public static Activity topActivity;

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // Set before anything else runs, so that the static applicationInit can hand this instance
        // to HotfixManager.
        appLike=this;
        // Cold-start timing begins here, before onCreate, whose begin and end stamps bracket
        // super.onCreate and init.
        DataAnalyConfig.appStartTime = System.currentTimeMillis();
        ZpDataAnalysisMgr.getInstance().appColdStartBegin();
        // Must run before any WebView is created in this process, because Android refuses a data
        // directory suffix once WebView has been used.
        setWebViewDirectorySuffix();
        ServiceProvider.attach(getApplication());
    }

    @Override
    public void onCreate() {
        DataAnalyConfig.appCreateBegin = System.currentTimeMillis();
        super.onCreate();
        init();
        // Console logging follows the build flag, which is false in this release build.
        WLog.setConsoleLogEnable(BuildConfig.DEBUG);
        DataAnalyConfig.appCreateEnd = System.currentTimeMillis();
    }

    private void init() {
        Application application = getApplication();
        ServiceProvider.onCreate();
        // The first batch is started whatever the privacy answer is; the consent-gated tasks are
        // added in a separate startInitialize call in applicationInit.
        ZInitializer.getInstance(application)
                .addTask(ZCMBusinessMgrTask.class)
                .addTask(CrashHandlerTask.class)
                .addTask(ZLogTask.class)
                .addTask(FrescoTask.class)
                .addTask(StatisticsTask.class)
                .addTask(ARouterTask.class)
                .addTask(LoginHelperTask.class)
                .addTask(HybridMgrTask.class)
                .addTask(GraphTask.class)
                .addTask(GroundMonitorInitTask.class)
                .startInitialize();
        // The counter and topActivity depend on receiving every start and stop pair from this
        // point on.
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        application.registerActivityLifecycleCallbacks(GroundDetectLifecycle.getInstance());

        // The login helper learns the privacy state even when consent is still missing and the
        // gated init below is skipped.
        LoginHelper.setPrivacyGranted(PrivacyHelper.isAgreePrivacy());
        Logger.d(TAG, "app init ");

        // Without consent the second batch is skipped here; applicationInit is public and static,
        // so it can run later, and its hasInit guard makes repeat calls return at once.
        if (PrivacyHelper.isAgreePrivacy()) {
            applicationInit(application);
        }

    }

    /**
     * Order matters: device infos are generated first, the hotfix manager is then installed with
     * appLike, the second task batch starts next, and push is set up last.
     */
    public static void applicationInit(Application application) {
        Logger.d("ASMHook", "applicationInit() called with: application = [" + application + "]");
        if (hasInit) {
            return;
        }
        hasInit = true;

        DeviceIdUtils.generateAndSaveDeviceInfos();

        HotfixManager.install(appLike);

        ZInitializer.getInstance(application)
                .addTask(DeviceIdSDKTask.class)
                .addTask(CertifyTask.class)
                .addTask(BuglyTask.class)
                .addTask(IMSDKMgrTask.class)
                .addTask(MiitTask.class)
                .addTask(ZChallengeTask.class)
                .addTask(ShareInitTask.class)
                .startInitialize();

        PushHelper.initPush(application);
    }

    /**
     * Tracks how many activities are between onStart and onStop; a count of 0 means no activity is
     * visible.
     */
    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Only the step from 0 to 1 is traced, so opening activity A and then B gives one
            // foreground event, not two.
            if (activityAount == 0) {
                new ActionTrace.Builder(PageInfo.get(ChinaTinkerApplication.this))
						.with("app_process", "app_become_foreground","system")
                        .trace();
            }
            activityAount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Holds the resumed activity and is cleared on pause, so it is null between one
            // activity pausing and the next resuming.
            topActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            topActivity = null;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Stopping the last started activity brings the count back to 0; the background flag
            // is set but never reset here, and this event uses traceImmediately, unlike the
            // foreground one.
            activityAount--;
            if (activityAount == 0) {
                DataAnalyConfig.startAppHasMoveBackground = true;
                new ActionTrace.Builder(PageInfo.get(ChinaTinkerApplication.this))
						.with("app_process", "app_quit_background","system")
                        .traceImmediately();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    private void setWebViewDirectorySuffix() {
        // Application.getProcessName exists only from API 28, the same level that demands a
        // separate WebView data directory per process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Any Throwable is swallowed, which leaves WebView with its default directory.
            try {
                String processName = Application.getProcessName();
                String packageName = getApplication().getPackageName();
                // The main process, whose name equals the package name, keeps the default
                // directory; every other process gets its own suffix, and the package name string
                // is the fallback when the process name is empty.
                if (!TextUtils.equals(processName, packageName)) {
                    WebView.setDataDirectorySuffix(TextUtils.isEmpty(processName) ? "com.midavik.android.m" : processName);
                }
            } catch (Throwable e) {
            }
        }
    }
}
