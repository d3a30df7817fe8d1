/*
 * Startup task that sets up ZRouter with the master key name "data" and debug turned off, and then
 * adds a crash listener. The listener writes each router exception to the debug log.
 */
package com.midavik.android.m.common.start.task;

import android.content.Context;

import com.dortefen.hrg.platform.api.router.IZRouterConfig;
import com.dortefen.hrg.platform.api.router.ZRouterCrashListener;
import com.dortefen.hrg.platform.router.ZRouter;
import com.dortefen.hrg.utils.log.Logger;
import com.dortefen.hrg.zstartup.BaseInitTask;

public class ARouterTask extends BaseInitTask {

    public static final String TAG = "StatisticsTask";

    @Override
    public Boolean create(Context context) {
        initRouter();
        return true;
    }

    private void initRouter() {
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
        ZRouter.addCrashListener(new ZRouterCrashListener() {
            @Override
            public void throwError(Exception e) {
                // Only e.toString() is logged, so the stack trace is not kept.
                Logger.d("devuser22", e.toString());
            }
        });
    }
}
