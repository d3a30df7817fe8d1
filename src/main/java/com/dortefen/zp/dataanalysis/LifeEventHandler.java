/*
 * Turns forwarded lifecycle events into timing records sent through ZpDataAnalysisMgr.sendData. A
 * Page object is created the first time an activity is seen and removed when it is destroyed. A
 * started-page counter detects returns from background. A resume may yield a cold, warm or hot
 * start record and a render record, both taken from the page's stored times.
 */
package com.dortefen.zp.dataanalysis;

import android.app.Activity;
import android.os.SystemClock;

import com.dortefen.zp.dataanalysis.data.AppStartDurationData;
import com.dortefen.zp.dataanalysis.data.PageRenderDurationData;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps a Page per activity. The first resume after appColdStartBegin gives the cold start time;
 * a resume that brings the app back from background gives a warm or hot start. Every page's
 * first resume after its create gives its render time.
 */
class LifeEventHandler implements ILifecycleEvent {

    /**
     * Keyed by activity hashCode, so a later event carrying a destroyed activity's code creates a
     * fresh Page.
     */
    private final Map<Integer, Page> mPages = new HashMap<>();
    // 处于 start 状态的页面数，0 表示在后台
    private int mStartedCount = 0;
    /**
     * Set by the first start after the count reaches zero, but only once cold start is done; every
     * resume clears it.
     */
    private boolean mFromBackground = false;

    private Page getPage(Activity activity) {
        int key = activity.hashCode();
        Page page = mPages.get(key);
        if (page == null) {
            page = new Page();
            page.setName(activity.getClass().getSimpleName());
            page.setFullName(activity.getClass().getName());
            page.setHashCode(key);
            mPages.put(key, page);
        }
        return page;
    }

    @Override
    public void onCreate(Activity activity) {
        getPage(activity).setCreateTime(SystemClock.elapsedRealtime());
    }

    @Override
    public void onStart(Activity activity) {
        // Post-increment compares the old count, so going from 0 to 1 marks a return. At cold
        // launch the end flag is still false, so the very first start is not counted as a return.
        if (mStartedCount++ == 0 && ZpDataAnalysisMgr.getInstance().isAppColdStartAnalyseEnd()) {
            mFromBackground = true;
        }
        getPage(activity).setStartTime(SystemClock.elapsedRealtime());
    }

    @Override
    public void onResume(Activity activity) {
        Page page = getPage(activity);
        page.setResumeTime(SystemClock.elapsedRealtime());
        ZpDataAnalysisMgr mgr = ZpDataAnalysisMgr.getInstance();

        if (!mgr.isAppColdStartAnalyseEnd()) {
            // Marked before the duration is checked, so cold start is reported at most once, even
            // when the duration is not positive.
            mgr.setAppColdStartAnalyseEnd(true);
            long duration = page.countTime(mgr.getAppStartTime());
            if (duration > 0) {
                mgr.sendData(new AppStartDurationData(1, duration, page.getName()));
            }
        } else if (mFromBackground) {
            long duration = page.countTime(-1);
            if (duration > 0) {
                mgr.sendData(new AppStartDurationData(page.isHotStart() ? 3 : 2, duration, page.getName()));
            }
        }
        mFromBackground = false;

        if (page.getCreateTime() > 0) {
            long render = page.countTime(-1);
            if (render > 0) {
                mgr.sendData(new PageRenderDurationData(page.getName(), render));
            }
        }
        // 只统计一次，之后的 resume 从 start 开始计算
        page.setCreateTime(0);
        page.setStartTime(0);
    }

    @Override
    public void onStop(Activity activity) {
        if (mStartedCount > 0) {
            mStartedCount--;
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        mPages.remove(activity.hashCode());
    }
}
