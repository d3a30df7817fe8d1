/*
 * Runs the app version and config check. checkAppUpdate gathers device details, a
 * notification-permission flag and the locally stored per-resource versions from
 * FileUtil.getVersionBean, sends them all in one Retrofit call, and hands the result to the single
 * registered OnAppUpdateListener. The listener lives in the singleton and is read when the
 * response arrives. If no listener is registered by then, a successful response is dropped and a
 * failure goes unreported.
 */
package com.midavik.android.common.instance;

import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.Log;

import com.midavik.android.common.dbmodel.VersionBean;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.CHrCallBack;
import com.midavik.android.common.listener.OnAppUpdateListener;
import com.midavik.android.common.model.VersionJsonModel;
import com.midavik.android.common.model.VersionModel;
import com.midavik.android.common.utils.Constants;
import com.midavik.android.common.utils.DeviceUtil;
import com.midavik.android.common.utils.FileUtil;
import com.dortefen.wand.spi.android.ServiceProvider;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 应用更新
 */
public class AppUpdateInstance {
    /**
     * Created lazily on the first getInstance call and kept in this static field afterwards.
     */
    private static AppUpdateInstance instance;

    /**
     * Holds one listener at a time; each registerOnAppUpdateListener call replaces the previous
     * one.
     */
    OnAppUpdateListener onAppUpdateListener;

    private AppUpdateInstance() {

    }

    public static final AppUpdateInstance getInstance() {
        if (instance == null) {
            instance = new AppUpdateInstance();
        }
        return instance;
    }

    public void registerOnAppUpdateListener(OnAppUpdateListener onAppUpdateListener) {
        this.onAppUpdateListener = onAppUpdateListener;
    }

    public void unregisterOnAppUpdateListener() {

    }

    public void checkAppUpdate() {
        String versionCode = "" + DeviceUtil.getVersionCode();
        String imei = DeviceUtil.getIMEI(ServiceProvider.getApplication());
        String mode = Build.MODEL;
        String osType = "android";
        // Build.VERSION.SDK is the SDK level already as a string, so it needs no conversion.
        String osVersion = Build.VERSION.SDK;
        String channel = Constants.UMengChannel;
        VersionBean versionBean = FileUtil.getVersionBean();
        // 1: notifications enabled, 2: disabled
        int signal;
        // The flag is computed on every check, so a permission change is reported on the next
        // call.
        if (NotificationManagerCompat.from(ServiceProvider.getApplication()).areNotificationsEnabled()) {
            signal = 1;
        } else {
            signal = 2;
        }

        // Arguments are positional and must match the order of getVersion's parameters.
        // versionBean is dereferenced for every field, so FileUtil.getVersionBean must return a
        // non-null bean.
        Call<VersionJsonModel> call = ApiUtils.getAppConfigService().getVersion(versionCode, imei, mode, osType, osVersion, channel, versionBean.userAgreement, versionBean.aboutUS, versionBean.filterDB, versionBean.hotKeyWordDB, versionBean.hotLocationDB, versionBean.industryDB, versionBean.locationDB, versionBean.positionDB, versionBean.salaryDB, versionBean.auth, versionBean.size, versionBean.welfare, versionBean.newIndustry, versionBean.newPosition, versionBean.proSkill, versionBean.level, versionBean.bHotJob, versionBean.cHotJob, signal, versionBean.question, versionBean.newSalary, versionBean.newFilter);
        call.enqueue(new CHrCallBack<VersionJsonModel>() {
            @Override
            public void onSuccess(Response<VersionJsonModel> response, VersionJsonModel versionJsonModel) {

                // Without a listener, or with a null response, the result is discarded.
                if (onAppUpdateListener != null && response != null) {
                    long time1 = System.currentTimeMillis();
                    VersionModel versionModel;
                    // Missing or empty data still produces a default VersionModel, so createJson
                    // runs and the listener is still reached.
                    if (versionJsonModel != null && !TextUtils.isEmpty(versionJsonModel.data)) {
                        versionModel = new VersionModel(versionJsonModel.data);
                    } else {
                        versionModel = new VersionModel();
                    }
                    // Logs at error level how long building the VersionModel took, in
                    // milliseconds.
                    Log.e("version", "time: " + (System.currentTimeMillis() - time1));
                    // The no-argument Handler binds to the Looper of the thread running onSuccess,
                    // which createJson receives with the listener.
                    versionModel.createJson(new Handler(), onAppUpdateListener);
                }
            }

            @Override
            public void onFail(Call<VersionJsonModel> call, Throwable t) {
                // A failure is forwarded only when a listener is registered.
                if (onAppUpdateListener != null) {
                    onAppUpdateListener.onFailUpdate();
                }
            }
        });
    }
}
