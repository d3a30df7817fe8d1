/*
 * Tracks which activity is in front and tells the rest of the app when it moves between foreground
 * and background. A single lifecycle callback object, attached to the application from
 * ServiceProvider by registerLifecycle, updates the static topActivity and a count of
 * started-minus-stopped activities. Foreground and background changes go out as local broadcasts
 * whose actions are the two string constants. All state is static and is written only from the
 * lifecycle callbacks, which Android delivers on the main thread.
 */
package com.dortefen.hrg.utils.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dortefen.hrg.utils.AndroidUtils;
import com.dortefen.hrg.utils.log.Logger;
import com.dortefen.wand.spi.android.ServiceProvider;

public class ApplicationHelper {

    /**
     * Intent actions for the local broadcasts; receivers must register with LocalBroadcastManager
     * for these strings to hear the changes.
     */
    public static final String APP_BACKGROUND_CHANGE_STATUS_BACKGROUND = "APP_BACKGROUND_CHANGE_STATUS_BACKGROUND";

    public static final String APP_BACKGROUND_CHANGE_STATUS_FOREGROUND = "APP_BACKGROUND_CHANGE_STATUS_FOREGROUND";

    /**
     * Counts only starts and stops seen after registration, so registerLifecycle should run before
     * any activity starts.
     */
    private static int activityCount = 0;

    /**
     * The delayed runnable in onActivityStopped calls this again to confirm the app really left
     * the foreground.
     */
    public static boolean isBackground() {
        return AndroidUtils.isBackground();
    }

    /**
     * 返回现在正在展示的Activity；
     * 这里判断的activity处于开始没有停止(onStart，没有onPaused)
     *
     * @return 现在正在展示的Activity
     */
    public static Activity getTopActivity() {
        return topActivity;
    }

    /**
     * Written only by the callbacks below; stays null until the first activity starts.
     */
    private static Activity topActivity = null;

    static Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Set on start as well as resume so an activity between onStart and onResume is
            // already reported.
            topActivity = activity;
            // activityCount is starts minus stops, so only the step from zero started activities
            // sends the foreground broadcast.
            if (activityCount == 0) {
                LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(ServiceProvider.getApplication());
                Intent intent = new Intent(APP_BACKGROUND_CHANGE_STATUS_FOREGROUND);
                lbm.sendBroadcast(intent);
            }
            // Incremented after the check, so the check sees the count before this start: the
            // first activity sees 0, broadcasts, then leaves the count at 1.
            activityCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            topActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Cleared on pause, so getTopActivity() returns null until an activity resumes or starts.
            topActivity = null;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Decremented before the check, so stopping the last started activity takes the count
            // from 1 to 0 and triggers the delayed check.
            activityCount--;
            // The background broadcast waits 650 ms and re-checks isBackground(), so a stop
            // quickly followed by another activity starting sends nothing.
            if (activityCount == 0) {
                // 延迟确认是否真的进入后台
                AndroidUtils.runOnUiThread(() -> {
                    if (isBackground()) {
                        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(ServiceProvider.getApplication());
                        Intent intent = new Intent(APP_BACKGROUND_CHANGE_STATUS_BACKGROUND);
                        lbm.sendBroadcast(intent);
                    }
                }, 650);
            }

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    static void registerLifecycle() {
        Logger.d("ApplicationHelper", "registerLifecycle");
        Application application = ServiceProvider.getApplication();
        // Unregistering first means repeated calls leave exactly one registration, so each start
        // and stop is counted once.
        application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

}
