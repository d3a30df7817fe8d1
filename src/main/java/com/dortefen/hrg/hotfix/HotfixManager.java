/*
 * Wires the Tinker hot-patch library into the app and keeps a downloaded patch in step with a
 * remote config; install, initConfig and requestPatchConfig do nothing above Android 12. install()
 * must run first: it stores the ApplicationLike that setUpgradeRetryEnable reads, sets a crash
 * handler in non-debuggable builds, and installs Tinker once. initConfig() then checks any stored
 * patch and starts a background config request; a loaded config either starts a download or keeps
 * an existing file whose MD5 matches, and onPatchLoadSucceed reruns checkLocalConfig, which hands
 * a verified patch file to Tinker on the UI thread.
 */
package com.dortefen.hrg.hotfix;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.UpgradePatchRetry;
import com.dortefen.hrg.hotfix.tinker.TinkerLogImpl;
import com.dortefen.hrg.hotfix.tinker.reporter.TinkerLoadReporter;
import com.dortefen.hrg.hotfix.tinker.reporter.TinkerPatchListener;
import com.dortefen.hrg.hotfix.tinker.reporter.TinkerPatchReporter;
import com.dortefen.hrg.hotfix.tinker.reporter.TinkerUncaughtExceptionHandler;
import com.dortefen.hrg.hotfix.tinker.request.CheckConfigRunnable;
import com.dortefen.hrg.hotfix.tinker.request.DownloadPatchRunnable;
import com.dortefen.hrg.hotfix.tinker.request.HotfixInfo;
import com.dortefen.hrg.hotfix.tinker.request.HotfixInfoUtils;
import com.dortefen.hrg.hotfix.tinker.service.TinkerResultService;
import com.dortefen.hrg.utils.AndroidUtils;
import com.dortefen.hrg.utils.MD5Utils;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.io.File;

public class HotfixManager {

    // Tinker热修复仅在Android 12（API 31）及以下版本启用
    public static boolean isEnable() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.S;
    }

    private static TinkerUncaughtExceptionHandler uncaughtExceptionHandler;

    /**
     * Installs the crash handler as the process default only once; later calls keep the first
     * handler.
     */
    public static void initFastCrashProtect() {
        if (uncaughtExceptionHandler == null) {
            uncaughtExceptionHandler = new TinkerUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler);
        }
    }

    public static void setUpgradeRetryEnable(boolean retry) {
        // Reads the stored ApplicationLike, so setTinkerApplicationLike must be called first;
        // install() does this in that order.
        UpgradePatchRetry.getInstance(applicationLike.getApplication()).setRetryEnable(retry);
    }

    /**
     * Shared by both install methods, so whichever runs first wins and the other only logs a
     * warning.
     */
    private static boolean isInstalled = false;

    public static void sampleInstallTinker(ApplicationLike appLike) {
        if (isInstalled) {
            TinkerLog.w(TAG, "install tinker, but has installed, ignore");
            return;
        }

        TinkerInstaller.install(appLike);
        isInstalled = true;
    }

    /**
     * Unlike sampleInstallTinker, passes the app's own load and patch reporters, patch listener,
     * result service and UpgradePatch to Tinker.
     */
    public static void installTinker(ApplicationLike appLike) {
        if (isInstalled) {
            TinkerLog.w(TAG, "install tinker, but has installed, ignore");
            return;
        }
        TinkerInstaller.install(appLike,
                new TinkerLoadReporter(appLike.getApplication()),
                new TinkerPatchReporter(appLike.getApplication()),
                new TinkerPatchListener(appLike.getApplication()),
                TinkerResultService.class,
                new UpgradePatch());
        isInstalled = true;
    }

    public static void install(ApplicationLike appLike) {
        if (!HotfixManager.isEnable()) {
            return;
        }
        HotfixManager.setTinkerApplicationLike(appLike);
        if (!AndroidUtils.isDebugable()) {
            HotfixManager.initFastCrashProtect();
        }
        //should set before tinker is installed
        HotfixManager.setUpgradeRetryEnable(true);

        //自定义LOG
        TinkerInstaller.setLogIml(new TinkerLogImpl());
        //安装tinker
        HotfixManager.installTinker(appLike);
        Tinker.with(appLike.getApplication());
    }

    private static ApplicationLike applicationLike;

    public static void setTinkerApplicationLike(ApplicationLike appLike) {
        applicationLike = appLike;
    }

    public static ApplicationLike getTinkerApplicationLike() {
        return applicationLike;
    }

    public static void initConfig() {
        if (!HotfixManager.isEnable()) {
            return;
        }
        // Both in-flight flags are checked before taking the lock, so a running request or
        // download makes this call a no-op rather than waiting.
        if (CheckConfigRunnable.isRequesting) {
            log("正在请求配置,跳过");
            return;
        }
        if (DownloadPatchRunnable.isDownloading) {
            log("正在下载，跳过！");
            return;
        }
        // Holding the class lock serializes the local check and the start of the request thread
        // across callers; the request itself runs on its own thread after the lock is released.
        synchronized (HotfixManager.class) {
            checkLocalConfig();
            requestPatchConfig();
        }
    }

    public static final String TAG = "Tinker.HotfixManager";

    public static final String PLATFORM = "all";
    public static final String HOTFIX_CHECK_URL = "https://static.patchhost.example/hotfix";
    public static final String HOTFIX_PACTH_DIR = "/hotfix/path";
    public static final String HOTFIX_PATCH_TMP_FILE_NAME = "patch.tmp";
    public static final String HOTFIX_PATCH_FILE_NAME = "patch.apk";

    /**
     * Invalid configs or a null patch path end here with only a log; no failure callback is made.
     */
    public static void onPatchConfigLoadSucceed(HotfixInfo info) {
        if (!HotfixInfoUtils.isHotfixInfoValid(info)) {
            //无效配置
            log("无效的配置");
            return;
        }
        File patchFile = HotfixInfoUtils.getPatchFile(info);
        if (patchFile == null) {
            log("补丁文件路径为null");
            return;
        }
        // A missing file starts a background download; an existing file is kept only if its MD5
        // equals info.md5.
        if (!patchFile.exists()) {
            log("文件不存在，去下载");
            downloadPatchFile(info);
        } else {
            String md5 = MD5Utils.getFileMD5(patchFile);
            if (!TextUtils.equals(md5, info.md5)) {
                log("执行下载，md5值不匹配");
                // On mismatch the stale file is deleted and the download runs synchronously on the
                // calling thread, without the isDownloading check that downloadPatchFile makes.
                patchFile.delete();
                (new DownloadPatchRunnable(info)).run();
            } else {
                log("不执行下载，补丁文件已经存在");
            }
        }
    }

    public static void onPatchConfigLoadFailed() {

    }

    /**
     * Rechecks the stored config so the patch on disk is verified by MD5 and handed to Tinker; the
     * patchFile argument itself is not used.
     */
    public static void onPatchLoadSucceed(File patchFile) {
        checkLocalConfig();
    }

    public static void onPatchLoadFailed() {

    }

    /**
     * Spawns a new thread running CheckConfigRunnable on each accepted call.
     */
    public static void requestPatchConfig() {
        if (!HotfixManager.isEnable()) {
            return;
        }
        if (CheckConfigRunnable.isRequesting) {
            log("正在请求配置,跳过");
            return;
        }
        CheckConfigRunnable checkConfigRunnable = new CheckConfigRunnable();
        Thread thread = new Thread(checkConfigRunnable);
        thread.start();
    }

    public static void downloadPatchFile(HotfixInfo info) {
        if (DownloadPatchRunnable.isDownloading) {
            log("正在下载，跳过！");
            return;
        }
        DownloadPatchRunnable downloadRunnable = new DownloadPatchRunnable(info);
        Thread th = new Thread(downloadRunnable);
        th.start();
    }

    /**
     * Uses the locally stored config, not a fresh request: a missing file is only logged, a file
     * with the wrong MD5 is deleted, and a matching file is passed to Tinker.
     */
    public static void checkLocalConfig() {
        log("checkLocalConfig");
        final HotfixInfo info = HotfixInfoUtils.getHotfixInfo();
        if (!HotfixInfoUtils.isHotfixInfoValid(info)) {
            //无效配置
            log("本地配置为空");
            return;
        }
        final File patchFile = HotfixInfoUtils.getPatchFile(info);
        if (patchFile == null) {
            log("补丁文件为null");
            return;
        }
        if (!patchFile.exists()) {
            log("补丁文件不存在：" + patchFile.getAbsolutePath());
        } else {
            String md5 = MD5Utils.getFileMD5(patchFile);
            log("补丁信息以及补丁文件存在，md5值为：" + md5);
            if (!TextUtils.equals(md5, info.md5)) {
                log("补丁文件存在，md5对不上:" + md5 + " vs " + info.md5);
                patchFile.delete();
            } else {
                // Tinker receives the patch on the UI thread; any Throwable is caught and logged
                // instead of propagating to the caller.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //触发tinker处理热更新逻辑
                            TinkerInstaller.onReceiveUpgradePatch(ServiceProvider.getApplication(), patchFile.getAbsolutePath());
                            log("加载补丁包，补丁信息" + new Gson().toJson(info));
                        } catch (Throwable e) {
                            e.printStackTrace();
                            log("加载补丁包失败");
                        }
                    }
                });
            }
        }
    }

    public static void log(String log) {
        TinkerLog.i(TAG, log);
    }

    /**
     * Runs the task inline when already on the UI thread, otherwise posts it to the main looper,
     * so the caller may return before it runs.
     */
    public static void runOnUiThread(Runnable run) {
        if (AndroidUtils.isUiThread()) {
            run.run();
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(run);
        }
    }

    /**
     * Looks the config up through ServiceProvider on every call; nothing is cached here.
     */
    public static IHotfixAppConfig getAppConfig() {
        return ServiceProvider.getService(IHotfixAppConfig.class);
    }

}
