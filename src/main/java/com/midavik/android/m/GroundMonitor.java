/*
 * Background notifier that shows an "entered the background" toast with the app name each time the
 * app goes fully to the background. The toast is skipped when the last stopped activity is one of
 * the login pages listed by HijackPageConfig, because HijackChecker shows its own delayed notice
 * for those. Coming to the foreground is only logged. init must run before any callback arrives.
 */
package com.midavik.android.m;

import android.app.Activity;
import android.text.TextUtils;

import com.midavik.android.m.common.hijack.HijackPageConfig;
import com.dortefen.bangbang.uicomponents.customtoast.CustomToast;
import com.dortefen.hrg.utils.AndroidUtils;
import com.dortefen.hrg.utils.log.Logger;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.util.List;

public class GroundMonitor implements GroundDetectListener {
    public static final String TAG = "GroundMonitor";

    public void init() {
        GroundDetectLifecycle.getInstance().addListener(this);
    }

    @Override
    public void onForeground(Activity activity) {
        Logger.d(TAG, "onForeground->前台");
    }

    @Override
    public void onBackground(Activity activity) {
        Logger.d(TAG, "onBackground->后台");
        checkHijack(activity);
    }

    private void checkHijack(Activity activity) {
        // The list is matched by fully qualified class name, so a subclass of a listed activity is
        // not treated as listed.
        String activityName = activity.getClass().getName();
        boolean isInWhiteList = false;
        List<String> whitePageList = HijackPageConfig.getHijackActivityList();
        for (String whitePageName : whitePageList) {
            if (TextUtils.equals(whitePageName, activityName)) {
                isInWhiteList = true;
            }
        }
        if (!isInWhiteList) {
            // The toast uses the application object rather than the activity, which is already
            // stopped at this point.
            CustomToast.show(ServiceProvider.getApplication(), AndroidUtils.getAppName() + "进入后台运行");
            Logger.d(TAG, "onBackground->后台提醒");
        }

    }
}
