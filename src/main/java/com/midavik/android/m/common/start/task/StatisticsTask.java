/*
 * Startup task that starts ZpDataAnalysisMgr unless the stored flag "init_dataanalysis_sdk" is
 * false. It then installs a listener that turns page-render and app-start duration data into
 * ActionTrace events under "dev_page". Cold starts also report whether this is the first open of
 * the current version. That check goes through appIsFirstOpenAfterNewInstall, which flips a
 * per-version ZStore flag.
 */
package com.midavik.android.m.common.start.task;

import android.content.Context;

import com.dortefen.client_framework.env.Env;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.zlog.page.PageInfo;
import com.dortefen.hrg.platform.store.ZStore;
import com.dortefen.hrg.utils.AndroidUtils;
import com.dortefen.hrg.utils.log.Logger;
import com.dortefen.hrg.zstartup.BaseInitTask;
import com.dortefen.wand.spi.android.ServiceProvider;
import com.dortefen.zp.dataanalysis.IZpDataListener;
import com.dortefen.zp.dataanalysis.ZpDataAnalysisMgr;
import com.dortefen.zp.dataanalysis.data.AppStartDurationData;
import com.dortefen.zp.dataanalysis.data.IData;
import com.dortefen.zp.dataanalysis.data.PageRenderDurationData;

public class StatisticsTask extends BaseInitTask {

    public static final String TAG = "StatisticsTask";

    @Override
    public Boolean create(Context context) {
        initDataAnalysis();
        return true;
    }

    private void initDataAnalysis() {
        // The default is true, so a missing key still turns analysis on; only a stored false skips
        // it.
        boolean enableDataanalysis = ZStore.getDef().getBoolean("init_dataanalysis_sdk",true);
        if (!enableDataanalysis) {
            return;
        }
        //数据分析
        try {
            ZpDataAnalysisMgr.getInstance().init(ServiceProvider.getApplication());
            ZpDataAnalysisMgr.getInstance().setDataListener(new IZpDataListener() {
                @Override
                public void onZpData(IData data) {
                    // Null data is dropped, and data of any type other than the two checked below
                    // is ignored.
                    if (data == null) {
                        return;
                    }
                    if (data instanceof PageRenderDurationData) {
                        PageRenderDurationData pageRenderDurationData = (PageRenderDurationData) data;
                        Logger.d(TAG, "上报页面加载耗时:" + pageRenderDurationData.getRenderDuration());
                        // The task itself is passed to PageInfo.get as the page source; ex1 holds
                        // the render duration as text, ex2 the page name, ex3 and ex4 are empty,
                        // and ex5 is "debug" or "release".
                        new ActionTrace.Builder(PageInfo.get(StatisticsTask.this))
                            .with("dev_page","dev_page_load_time","stay")
                            .appendParam("ex1",String.valueOf(pageRenderDurationData.getRenderDuration()))
                            .appendParam("ex2",pageRenderDurationData.getPageName())
                            .appendParam("ex3","")
                            .appendParam("ex4","")
                            .appendParam("ex5",Env.isDebug()?"debug":"release")
                            .trace();

                    } else if (data instanceof AppStartDurationData) {
                        AppStartDurationData appStartDurationData = (AppStartDurationData) data;
                        // Per the log texts, start type 1 is cold, 2 is warm and 3 is hot; any
                        // other value sends nothing.
                        switch (appStartDurationData.getStartType()) {
                            case 1:
                                Logger.d(TAG, "上报app冷启动耗时:" + appStartDurationData.getDuration());
                                // Only the cold-start event fills ex3 with the first-open flag,
                                // and calling appIsFirstOpenAfterNewInstall uses that flag up for
                                // this version.
                                new ActionTrace.Builder(PageInfo.get(StatisticsTask.this))
                                    .with("dev_page","dev_app_cold_start_time","stay")
                                    .appendParam("ex1",String.valueOf(appStartDurationData.getDuration()))
                                    .appendParam("ex2",appStartDurationData.getPage())
                                    .appendParam("ex3",appIsFirstOpenAfterNewInstall())
                                    .appendParam("ex4","")
                                    .appendParam("ex5",Env.isDebug()?"debug":"release")
                                    .trace();
                                break;
                            case 2:
                                Logger.d(TAG, "上报app温启动耗时:" + appStartDurationData.getDuration());
                                // Warm and hot start events send just ex1, the duration, and ex2,
                                // the page, with no ex3 to ex5.
                                new ActionTrace.Builder(PageInfo.get(StatisticsTask.this))
                                    .with("dev_page","dev_app_warm_start_time","stay")
                                    .appendParam("ex1",String.valueOf(appStartDurationData.getDuration()))
                                    .appendParam("ex2",appStartDurationData.getPage())
                                    .trace();
                                break;
                            case 3:
                                Logger.d(TAG, "上报app热启动耗时:" + appStartDurationData.getDuration());
                                new ActionTrace.Builder(PageInfo.get(StatisticsTask.this))
                                    .with("dev_page","dev_app_hot_start_time","stay")
                                    .appendParam("ex1",String.valueOf(appStartDurationData.getDuration()))
                                    .appendParam("ex2",appStartDurationData.getPage())
                                    .trace();
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        } catch (Exception err) {
            Logger.d(TAG, "ZpDataAnalysisMgr-----Exception");
        }
    }

    /**
     * Reads a per-version key that defaults to true and writes false the first time it reads true,
     * so it returns "1" once per version and "0" after that. For example, version code 120 with
     * name "1.2.0" builds the key "key_app_is_first_open_120_1.2.0"; the first call returns "1"
     * and every later one "0". A new version code or name builds a new key, so the first call
     * after an upgrade returns "1" again.
     */
    public static String appIsFirstOpenAfterNewInstall() {

        final String kEY_APP_IS_FIRST_OPEN_KEY = "key_app_is_first_open_" + AndroidUtils.getVersionCode() + "_" + AndroidUtils.getVersionName();
        boolean isAppFirstOpen = ZStore.getDef().getBoolean(kEY_APP_IS_FIRST_OPEN_KEY,true);
        if (isAppFirstOpen) {
            ZStore.getDef().putBoolean(kEY_APP_IS_FIRST_OPEN_KEY,false);
        }
        return isAppFirstOpen ? "1" : "0";
    }
}
