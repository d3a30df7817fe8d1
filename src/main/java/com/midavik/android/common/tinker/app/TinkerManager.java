/*
 * Installs the Tinker hot-patch library once per process, asks the config service whether a patch
 * applies to this app version, downloads and checks it, hands it to Tinker, and reports each stage
 * to a reporting service. State is shared through static fields: the ApplicationLike set by
 * setTinkerApplicationLike, which initFastCrashProtect and setUpgradeRetryEnable dereference, and
 * the isInstalled guard used by both install methods. getTinkerPatchInfo drives downLoadPatch,
 * whose callbacks call reportTinkerInfo. The applied patch version is tracked through SPUtil, with
 * a temporary version recorded before Tinker receives the file.
 */
package com.midavik.android.common.tinker.app;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.http.FileCallBack;
import com.midavik.android.common.tinker.module.TinkerPatchInfo;
import com.midavik.android.common.tinker.module.TinkerReportInfo;
import com.midavik.android.common.tinker.module.TinkerReportInfo.TinkerCommonData;
import com.midavik.android.common.tinker.module.TinkerReportInfo.TinkerReportData;
import com.midavik.android.common.tinker.module.TinkerReportType;
import com.midavik.android.common.tinker.reporter.ChrTinkerLoadReporter;
import com.midavik.android.common.tinker.reporter.ChrTinkerPatchListener;
import com.midavik.android.common.tinker.reporter.ChrTinkerPatchReporter;
import com.midavik.android.common.tinker.service.TinkerPatchResultService;
import com.midavik.android.common.tinker.util.TinkerUtils;
import com.tencent.tinker.lib.util.UpgradePatchRetry;
import com.midavik.android.common.utils.CheckUtil;
import com.midavik.android.common.utils.Constants;
import com.midavik.android.common.utils.DeviceUtil;
import com.midavik.android.common.utils.LogUtil;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.common.utils.XUtil;
import com.midavik.android.m.json.CommonJson;
import com.midavik.android.m.main.MidaVikCrashHandler;
import com.dortefen.wand.spi.android.ServiceProvider;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.entry.ApplicationLike;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Tinker热更新管理类
 */
public class TinkerManager {

    private static final String TAG = "Tinker.TinkerManager";

    /**
     * Stays null until setTinkerApplicationLike runs, so initFastCrashProtect and
     * setUpgradeRetryEnable must only be called after it.
     */
    private static ApplicationLike applicationLike;

    // 保证只安装一次Tinker
    private static boolean isInstalled = false;


    public static void setTinkerApplicationLike(ApplicationLike appLike) {
        applicationLike = appLike;
    }

    public static ApplicationLike getTinkerApplicationLike() {
        return applicationLike;
    }

    /**
     * 设置全局崩溃处理器
     */
    public static void initFastCrashProtect() {
        // The handler is initialised with the application before it is registered, so it already
        // holds the application when the first uncaught exception reaches it.
        MidaVikCrashHandler myCrashHandler = MidaVikCrashHandler.getMyCrashHandler();
        myCrashHandler.init(getTinkerApplicationLike().getApplication());
        // Replaces the process-wide default handler, which then serves every thread that has no
        // handler of its own.
        Thread.setDefaultUncaughtExceptionHandler(myCrashHandler);
    }


    public static void setUpgradeRetryEnable(boolean enable) {
        // The retry flag is kept by Tinker's UpgradePatchRetry for this application.
        UpgradePatchRetry.getInstance(applicationLike.getApplication()).setRetryEnable(enable);
    }

    public static void sampleInstallTinker(ApplicationLike baseContext) {
        // A repeated call only logs a warning and returns.
        if (isInstalled) {
            TinkerLog.w(TAG, "install tinker, but has installed, ignore");
            return;
        }
        TinkerInstaller.install(baseContext);
        // The flag is set only after install returns, so if install throws it stays false and a
        // later call tries again.
        isInstalled = true;
    }

    /**
     * 使用自定义的Reporter和Listener安装Tinker
     */
    public static void installTinker(ApplicationLike baseContext) {
        if (isInstalled) {
            TinkerLog.w(TAG, "install tinker, but has installed, ignore");
            return;
        }
        // Each reporter and the listener receive the application; TinkerPatchResultService
        // receives the patch result and UpgradePatch performs the patching.
        TinkerInstaller.install(baseContext,
                new ChrTinkerLoadReporter(baseContext.getApplication()),
                new ChrTinkerPatchReporter(baseContext.getApplication()),
                new ChrTinkerPatchListener(baseContext.getApplication()),
                TinkerPatchResultService.class,
                new UpgradePatch());
        isInstalled = true;
    }


    // 获取Patch信息
    public static void getTinkerPatchInfo(final Context context) {

        // Sends this build's version code as a string together with the stored patch version; the
        // answer is handled asynchronously in the callback below.
        ApiUtils.getAppConfigService().getTinkerPatchInfo(DeviceUtil.getVersionCode() + "", SPUtil.getTinkerPatchVersion()).enqueue(new MidaVikCallBack<TinkerPatchInfo>() {
            @Override
            public void onSuccess(Call<TinkerPatchInfo> call, Response<TinkerPatchInfo> response) {

                // A null data block means there is nothing to do, and the method ends without
                // changes.
                TinkerPatchInfo.PatchInfoData data = response.body().data;
                if (data != null) {

                    /**
                     * 先清理合入的补丁
                     */
                    if (data.clearOldPatch && SPUtil.getTinkerPatchVersion() != data.patchVersion && Tinker.with(context).isTinkerLoaded()) {
                        // Runs only when the server asks for clearing, the stored version differs
                        // from the offered one and a patch is loaded; resetting to -1 makes any
                        // offered version newer below, e.g. stored 3, offered 5: cleared, -1 < 5,
                        // download.
                        Tinker.with(context).cleanPatch();
                        SPUtil.putTinkerPatchVersion(-1);
                    }
                    // Stored globally before the version checks, so every later report carries
                    // this id even when nothing is downloaded.
                    Constants.fixId = String.valueOf(data.id);
                    /**
                     * 后下载新的补丁
                     */
                    if (data.appVersion == DeviceUtil.getVersionCode() && SPUtil.getTinkerPatchVersion() < data.patchVersion) {

                        // Download needs an exact version-code match and a newer patch version:
                        // stored 2 with offered 3 proceeds, offered 2 does not. A Wi-Fi-only patch
                        // on another network is skipped until the next call.
                        if (data.wiffOnly){
                            if(XUtil.Phone().isNetWifi()){
                                downLoadPatch(context,data.patchUrl,data.patchMd5,data.patchVersion, data.restartAtOnce);
                            }
                        }else {
                            downLoadPatch(context,data.patchUrl,data.patchMd5,data.patchVersion, data.restartAtOnce);
                        }
                    }
                }
            }

            @Override
            public void onFail(Call<TinkerPatchInfo> call, Throwable t) {

                // Failures are shown only in develop mode; otherwise they pass silently.
                if (CheckUtil.isInDevelopMode) {
                    LogUtil.i("lz", "获取Patch信息失败");
                    ToastUtil.showShortToast("获取Patch信息失败");
                }
            }
        });
    }

    /**
     * 上报Tinker补丁信息
     * @param tinkerReportData
     */
    public static void reportTinkerInfo(TinkerReportData tinkerReportData) {
        // A null report returns before any device data is gathered or a request is sent.
        if (tinkerReportData == null) {
            return;
        }

        LogUtil.i("lz", "tinkerReportData:" + JSON.toJSONString(tinkerReportData));

        TinkerReportInfo tinkerReportInfo;
        // Any exception while gathering device data or encoding aborts the whole report, not just
        // that field.
        try {
            TinkerCommonData tinkerCommonData = new TinkerCommonData();
            tinkerCommonData.appVersionCode = DeviceUtil.getVersionCode();

            tinkerCommonData.appVersionName = DeviceUtil.getVersionName(ServiceProvider.getApplication());
            tinkerCommonData.patchVersion = SPUtil.getTinkerPatchVersion();
            tinkerCommonData.deviceID = DeviceUtil.getIMEI(ServiceProvider.getApplication());
            // Spaces are removed before URL encoding, e.g. "A B 1" becomes "AB1".
            tinkerCommonData.deviceModel = URLEncoder.encode(Build.MODEL.replaceAll(" ", ""), "UTF-8");
            tinkerCommonData.deviceBrand = URLEncoder.encode(Build.BRAND, "UTF-8");
            tinkerCommonData.deviceOsVersion = Build.VERSION.RELEASE;
            // Gives for example "Android-33" on SDK level 33.
            tinkerCommonData.platform = ("Android-" + Build.VERSION.SDK_INT);
            tinkerCommonData.UMengChannel = Constants.UMengChannel;

            tinkerReportInfo = new TinkerReportInfo();
            tinkerReportInfo.tinkerReportData = tinkerReportData;
            tinkerReportInfo.tinkerCommonData = tinkerCommonData;

        } catch (Exception e) {
            LogUtil.e("lz", "reportTinkerInfo失败");
            return;
        }


        // Only the values placed in this map are sent; the TinkerReportInfo object serves just as
        // a holder while they are collected.
        Map<Object, Object> paramsNeedEncry = new HashMap<>();
        // common
        paramsNeedEncry.put("fixId", Constants.fixId);
        // Values are copied out of the caller's report now, so callers may overwrite that object
        // as soon as this method returns.
        paramsNeedEncry.put("type", tinkerReportData.type);
        paramsNeedEncry.put("result", tinkerReportData.result);
        paramsNeedEncry.put("loadTime", tinkerReportData.loadTime);
        paramsNeedEncry.put("downLoadTime", tinkerReportData.downLoadTime);
        paramsNeedEncry.put("appVersion", tinkerReportInfo.tinkerCommonData.appVersionCode);
        paramsNeedEncry.put("patchVersion", tinkerReportInfo.tinkerCommonData.patchVersion);
        paramsNeedEncry.put("appVersionName", tinkerReportInfo.tinkerCommonData.appVersionName);
        paramsNeedEncry.put("deviceID", tinkerReportInfo.tinkerCommonData.deviceID);
        paramsNeedEncry.put("deviceModel", tinkerReportInfo.tinkerCommonData.deviceModel);
        paramsNeedEncry.put("deviceOsVersion", tinkerReportInfo.tinkerCommonData.deviceOsVersion);
        paramsNeedEncry.put("deviceBrand", tinkerReportInfo.tinkerCommonData.deviceBrand);
        paramsNeedEncry.put("platform", tinkerReportInfo.tinkerCommonData.platform);
        paramsNeedEncry.put("umengChannel", tinkerReportInfo.tinkerCommonData.UMengChannel);
        // Sent asynchronously; the outcome is only logged, with no retry.
        ApiUtils.getQyApiService().reportTinkerPatchInfo(paramsNeedEncry).enqueue(new MidaVikCallBack<CommonJson>() {
            @Override
            public void onSuccess(Call<CommonJson> call, Response<CommonJson> response) {
                LogUtil.i("lz", "onSuccess");
            }

            @Override
            public void onFail(Call<CommonJson> call, Throwable t) {
                LogUtil.i("lz", "onFail");
            }
        });
    }

    /**
     * 补丁下载
     * 下载完成后校验补丁，校验通过则合入，否则删除补丁文件，并上报结果
     */
    public static void downLoadPatch(Context c, String loadUrl, String patchMd5, int patchVersion, boolean isRestartNow) {
        // 删除已存在的旧补丁文件
        String localPath = c.getFilesDir().getAbsolutePath() + File.separator + "Download/TinkerPatch/tinkerpatch.apk";
        // The patch always lives at one fixed path, so any file from an earlier download is
        // removed before a new one is written there.
        File pathFile = new File(localPath);
        if(pathFile != null && pathFile.exists()){
            pathFile.delete();
        }
        // Creates the missing directories so the download callback can write to the path.
        File parentDir = pathFile.getParentFile();
        if (parentDir != null && !parentDir.exists()) {
            parentDir.mkdirs();
        }
        pathFile = null;

        // One report object serves every callback; its fields are overwritten before each send,
        // which works because reportTinkerInfo copies them at call time.
        final TinkerReportData tinkerFileReportData = new TinkerReportData();

        // Taken before the request is queued, so downLoadTime in milliseconds includes waiting in
        // the queue as well as the transfer.
        final long downLoadStartTime = System.currentTimeMillis();
        FileCallBack<ResponseBody> callback = new FileCallBack<ResponseBody>(localPath) {

            @Override
            public void onSuccess(File file) {

                // A successful download sends two reports: one for the download itself and one for
                // the file check.
                boolean downLoadResult = true;
                LogUtil.i("lz", "Patch文件下载成功");
                tinkerFileReportData.type = TinkerReportType.TinkerReportType_ifDownLoadSuccess;
                tinkerFileReportData.result = true;
                tinkerFileReportData.downLoadTime = System.currentTimeMillis() - downLoadStartTime;
                reportTinkerInfo(tinkerFileReportData);

                // Only a file that passes TinkerUtils.isPatchOk against the server's MD5 reaches
                // Tinker.
                if(TinkerUtils.isPatchOk(localPath,patchMd5)){
                    downLoadResult = true;
                    // The offered version is recorded as temporary before Tinker starts patching
                    // from the file.
                    SPUtil.putTempTinkerPatchVersion(patchVersion);
                    TinkerInstaller.onReceiveUpgradePatch(c, localPath);

                }else {
                    // A file that fails the check is deleted so it cannot be applied later.
                    downLoadResult = false;
                    File fil = new File(localPath);
                    if(fil != null && fil.exists()){
                        fil.delete();
                    }
                    fil = null;
                }
                // This second report uses the same type for both outcomes; result true means the
                // check passed.
                tinkerFileReportData.type = TinkerReportType.TinkerReportType_PatchIllegal;
                tinkerFileReportData.result = downLoadResult;
                reportTinkerInfo(tinkerFileReportData);
            }

            @Override
            public void onProgress(long progress, long total) {
            }

            @Override
            public void onFail(Call<ResponseBody> call, Throwable t) {

                // Reported with result false and the elapsed time; nothing retries here, so
                // another attempt happens only when getTinkerPatchInfo runs again.
                LogUtil.i("lz", "Patch文件下载失败：原因是" + (t == null ? "" : t.toString()));
                tinkerFileReportData.type = TinkerReportType.TinkerReportType_ifDownLoadSuccess;
                tinkerFileReportData.result = false;
                tinkerFileReportData.downLoadTime = System.currentTimeMillis() - downLoadStartTime;
                reportTinkerInfo(tinkerFileReportData);
            }
        };
        // The same callback is used both to build the download service and to receive the Retrofit
        // response.
        ApiUtils.getDownloadApkService(callback).downloadApk(loadUrl).enqueue(callback);
    }

    /**
     * 清理Patch
     */
    public static void cleanPatch() {

        // Removes the patch through Tinker for the application; unlike the clearing path in
        // getTinkerPatchInfo, the stored patch version is left as it is.
        Tinker.with(ServiceProvider.getApplication()).cleanPatch();
    }

}
