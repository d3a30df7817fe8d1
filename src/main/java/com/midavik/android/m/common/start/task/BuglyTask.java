/*
 * Startup task that sets up Bugly crash reporting on the diskIO executor, so create returns true
 * before Bugly is ready. The channel is read from the app and passed through
 * StringUtils.getSafeEmptyStr. The app id is picked by Env.isDebug, and the Android ID is attached
 * as user data when present.
 */
package com.midavik.android.m.common.start.task;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;
import com.dortefen.client_core.executor.AppExecutors;
import com.dortefen.client_framework.env.Env;
import com.dortefen.client_framework.utils.AndroidUtil;
import com.dortefen.client_framework.utils.DeviceIdUtils;
import com.dortefen.hrg.utils.StringUtils;
import com.dortefen.hrg.zstartup.BaseInitTask;
import com.dortefen.wand.spi.android.ServiceProvider;

public class BuglyTask extends BaseInitTask {

    @Override
    public Boolean create(final Context context) {

        // The work is queued on a background executor, so code that runs right after this task
        // cannot assume crash reporting is already active.
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                initBugly(ServiceProvider.getApplication());
            }
        });
        return true;
    }


    private void initBugly(Application application) {
        boolean debug = Env.isDebug();

        String channel = AndroidUtil.getChannel(application);
        channel = StringUtils.getSafeEmptyStr(channel);

        // 初始化 Bugly
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
        strategy.setAppChannel(channel);
        String key;
        // The same debug flag picks the app id and is also passed as Bugly's debug argument to
        // initCrashReport.
        if (debug) {
            key = "YOUR_BUGLY_DEBUG_APP_ID";
        } else {
            key = "YOUR_BUGLY_RELEASE_APP_ID";
        }
        CrashReport.initCrashReport(application, key, debug, strategy);

        // "DeviceId" is attached only when the Android ID is non-empty; an empty ID means no user
        // data is set.
        if (!TextUtils.isEmpty(DeviceIdUtils.getAndroidId())) {
            CrashReport.putUserData(application, "DeviceId", DeviceIdUtils.getAndroidId());
        }
    }
}
