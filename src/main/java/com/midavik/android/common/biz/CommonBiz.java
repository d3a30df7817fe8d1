/*
 * Runs one-time app startup work on a background thread. That work covers image setup, database
 * copy and upgrade, ads, A/B data, network monitoring, crash reporting, block monitoring, the
 * keep-alive service and screen width. The push channel is chosen from a server reply. Every step
 * reaches the application through ServiceProvider.getApplication() and writes its results into
 * shared statics such as Constants.
 */
package com.midavik.android.common.biz;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.midavik.android.common.canary.ChrAppBlockCanaryContext;
import com.midavik.android.common.dispatcher.AbTestManager;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.CHrCallBackV2;
import com.midavik.android.common.http.CommonNet;
import com.midavik.android.common.http.ResponseHelperV2;
import com.midavik.android.common.instance.AppUpdateInstance;
import com.midavik.android.common.instance.ShowAdInstance;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.push.ChoicePushManager;
import com.midavik.android.common.push.PushManager;
import com.midavik.android.common.tinker.keepalive.KeepAliveService;
import com.midavik.android.common.utils.BitmapUtil;
import com.midavik.android.common.utils.Constants;
import com.midavik.android.common.utils.DeviceUtil;
import com.midavik.android.common.utils.FileCache;
import com.midavik.android.common.utils.FileUtil;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.common.utils.LogUtil;
import com.midavik.android.common.utils.NetUtil;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.common.utils.ScreenUtil;
import com.midavik.android.m.constant.Switch;
import com.midavik.android.m.json.PushJson;
import com.dortefen.wand.spi.android.ServiceProvider;
import android.os.Looper;
import com.midavik.android.m.newdb.BaseDBManager;
import com.midavik.android.m.receiver.NetReceiver;
import com.github.moduth.blockcanary.BlockCanary;
import com.dortefen.hrg.hotfix.HotfixManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tinker.lib.tinker.Tinker;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class CommonBiz {


    /**
     * 初始化第三方服务
     */
    public static void initThirdService() {
        new Thread() {
            @Override
            public void run() {
                super.run();

                // Background priority keeps this long startup chain from competing with the UI
                // thread. Because the whole chain runs here, initDb and initBugly also run off the
                // main thread.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                //图片初始化
                BitmapUtil.initImageConfig(ServiceProvider.getApplication());
                //数据库
                initDb();
                //显示广告
                ShowAdInstance.getInstance().loadAd();
                // 获取AB测试分组数据
                AbTestManager.getABResult();
                /**
                 * 网络
                 */
                Constants.Check_Net = NetUtil.hasNetwork(ServiceProvider.getApplication());
                // The connectivity flag is read before the receiver is registered, so
                // Constants.Check_Net already has a value before any broadcast arrives.
                initNetReceiver();

                //Bugly
                initBugly();

                // Blockcanary
                initBlockCanary();

                /** Lego监控 */
                LegoUtil.initLego();

                /**
                 * 开启保活服务
                 */
                startKeepAliveService();

                /**
                 * 屏幕宽度赋值
                 */
                initConstant();


            }

        }.start();
    }

    /**
     * Constants.screenWidth is set last in initThirdService's chain, so code that reads it before
     * that thread finishes sees its earlier value.
     */
    public static void initConstant() {
        Constants.screenWidth = ScreenUtil.getScreenW(ServiceProvider.getApplication());
    }

    /**
     * 初始化数据库文件
     */
    public static void initDb() {
        // The database is opened before the copy check, so opening never depends on the copied
        // files.
        new BaseDBManager(ServiceProvider.getApplication()).open();
        boolean isDbCoyped = SPUtil.getComIsDbCopyed();
        LogUtil.e("isDbCoyped", "isDbCoyped:" + isDbCoyped);
        boolean NeedHintUpdate = false;
        // When the stored flag is true, the bundled data and images are copied and the version
        // code is stored. The update check below is then skipped.
        if (isDbCoyped) {
            FileUtil.copyVersionNumber(ServiceProvider.getApplication());
            FileUtil.copyDB();
            SPUtil.putVersionCode(DeviceUtil.getVersionCode() + "");
            // 初始化图片缓存
            FileCache.saveImage(ServiceProvider.getApplication());
            NeedHintUpdate = true;
        } else {
            String mVerStr = SPUtil.getVersionCode();
            // An empty stored code counts as 0. For example, a stored "12" against a current code
            // of 13 triggers a recopy, and so does any change of version name. A stored value that
            // is not numeric makes parseInt throw NumberFormatException.
            if (Integer.parseInt(TextUtils.isEmpty(mVerStr) ? "0" : mVerStr) < DeviceUtil.getVersionCode() || !SPUtil.getVersionName().equals(DeviceUtil.getVersionName())) {
                FileUtil.copyVersionNumber(ServiceProvider.getApplication());
                FileUtil.copyDB();
                SPUtil.putVersionCode("" + DeviceUtil.getVersionCode());
                SPUtil.putVersionName(DeviceUtil.getVersionName());
                NeedHintUpdate = true;
            }
        }
        // The update check runs only when no copy happened. It is posted to the main looper
        // because this method runs on the startup thread, and it runs 2000 ms later on the UI
        // thread.
        if (!NeedHintUpdate) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppUpdateInstance.getInstance().checkAppUpdate();
                }
            }, 2000);
        }
    }

    public static void choosePush() {
        ApiUtils.getAppConfigService().getPush(DeviceUtil.getFingerprint(), DeviceUtil.getIMEI(ServiceProvider.getApplication())
        ).enqueue(new CHrCallBackV2<CommonNet<PushJson>>() {
            @Override
            public void onSuccess(Response<CommonNet<PushJson>> response, CommonNet<PushJson> body) {
                if (ResponseHelperV2.success(body)) {
                    // Only the values 0, 1 and 2 change the channel. Any other value leaves the
                    // previously set choice in place.
                    switch (body.data.pushChannel) {
                        case 0:
                            ChoicePushManager.setChoice(ChoicePushManager.Choice.JPUSH);
                            break;
                        case 1:
                            ChoicePushManager.setChoice(ChoicePushManager.Choice.XMPUSH);
                            break;
                        case 2:
                            ChoicePushManager.setChoice(ChoicePushManager.Choice.HWPUSH);
                            break;
                    }
                    // 按所选渠道注册推送
                    PushManager.registPush();

                    PushManager.init(ServiceProvider.getApplication());
                }
            }

            @Override
            public void onFail(Call<CommonNet<PushJson>> call, Throwable t) {
                // On network failure, push still starts with whatever channel was already chosen.
                PushManager.registPush();

                PushManager.init(ServiceProvider.getApplication());
            }
        });
    }

    public static void initBlockCanary() {
        // Monitoring is skipped when Switch.MIDAVIK is 2 or 3.
        if (Switch.MIDAVIK != 2 && Switch.MIDAVIK != 3) {
            BlockCanary.install(ServiceProvider.getApplication(), new ChrAppBlockCanaryContext()).start();
        }
    }


    public static void initBugly() {
        // 获取当前包名
        Context context = ServiceProvider.getApplication();
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Only the process whose name equals the package name uploads reports. If the process name
        // cannot be read, it is null and upload is off.
        strategy.setUploadProcess(processName != null && processName.equals(packageName));
        // 初始化Bugly
        CrashReport.initCrashReport(context, Constants.AppKey_Bugly, false, strategy);
        CrashReport.putUserData(context, "UMengChannel", "" + Constants.UMengChannel);
        CrashReport.putUserData(context, "VersionCode", "" + DeviceUtil.getVersionCode());
        // The && means Tinker.with is only called when hotfix is enabled. Otherwise the value
        // reported is "false".
        CrashReport.putUserData(context, "TinkerLoadsuccess", "" + (HotfixManager.isEnable() && Tinker.with(ServiceProvider.getApplication()).isTinkerLoaded()));
        CrashReport.putUserData(context, "TinkerPatchVersion", "" + SPUtil.getTinkerPatchVersion());
        CrashReport.putUserData(context, "UserId", "" + UserInstance.getUserInstance().getuId());
        CrashReport.putUserData(context, "CurrentProcessName", "" + DeviceUtil.getCurProcessName(ServiceProvider.getApplication()));
    }

    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // cmdline holds the process arguments separated by NUL bytes. trim strips the trailing
            // NULs, because it removes every character at or below a space.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            // readLine returns null for an empty file, and that null is returned as is. Any read
            // error also leads to null after the finally closes the reader.
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 开启保活服务
     */
    public static void startKeepAliveService() {
        // On devices whose Build.BRAND exactly equals this string, no service is started. The
        // comparison is case-sensitive.
        if (!TextUtils.equals("OPPO", Build.BRAND)) {
            Intent intent = new Intent(ServiceProvider.getApplication(), KeepAliveService.class);
            ServiceProvider.getApplication().startService(intent);
        }
    }

    /**
     * 网络监听广播
     */
    static void initNetReceiver() {
        // Each call registers a new receiver on the application context, which keeps it for the
        // life of the process. Calling this twice delivers every connectivity broadcast twice.
        NetReceiver netReceiver = new NetReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        ServiceProvider.getApplication().registerReceiver(netReceiver, mFilter);
    }
}
