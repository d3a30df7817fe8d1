/*
 * Static Android helpers for the running application. Most of them reach the app through
 * ServiceProvider.getApplication() and return a fallback value (0, "", null or false) instead of
 * throwing when a package or system-service lookup fails. The process helpers build on each other:
 * getLaunchIntentForPackage and isMainProcess both start from getCurProcessName. The UI-thread
 * helpers share one main-looper Handler, and isFastClick keeps a single timestamp for the whole
 * process.
 */
package com.dortefen.hrg.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dortefen.hrg.utils.log.Logger;
import com.dortefen.permission.PermissionCheckerProxy;
import com.dortefen.wand.spi.android.ServiceContext;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.util.List;

public class AndroidUtils {

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread no matter
     * which thread posts it.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Returns a negative, zero or positive int, like a Comparator. Null sorts before any string,
     * and a blank string (after trimming) sorts before any non-blank one.
     */
    public static int compareVersion(String version1, String version2) {
        if (version1 == null && version2 == null) {
            return 0;
        }
        if (version1 == null) {
            return -1;
        }
        if (version2 == null) {
            return 1;
        }
        version1 = version1.trim();
        version2 = version2.trim();
        if ("".equals(version1) && "".equals(version2)) {
            return 0;
        }
        if ("".equals(version1)) {
            return -1;
        }
        if ("".equals(version2)) {
            return 1;
        }

        // Splits on runs of anything that is not a letter or digit, so "1.2-beta" gives [1, 2,
        // beta] and "1..2" gives [1, 2].
        String[] v1Parts = version1.split("[^a-zA-Z0-9]+");
        String[] v2Parts = version2.split("[^a-zA-Z0-9]+");
        int len = Math.min(v1Parts.length, v2Parts.length);
        // The loop runs to len inclusive so that running out of parts is seen. For "1.2" against
        // "1.2.0", len is 2, and at i = 2 the first array has ended while the second has not, so
        // the result is -1.
        for (int i = 0; i <= len; i++) {
            if (i == v1Parts.length) {
                return (i == v2Parts.length ? 0 : -1);
            }
            if (i == v2Parts.length) {
                return 1;
            }
            int v1Int = StringUtils.parseInt(v1Parts[i], Integer.MAX_VALUE);
            int v2Int = StringUtils.parseInt(v2Parts[i], Integer.MAX_VALUE);
            // Parts are compared by their parsed ints first: "1.2.10" against "1.2.9" reaches 10 -
            // 9 = 1 at the third part.
            if (v1Int != v2Int) {
                return v1Int - v2Int;
            }
            // When both parts parse to the same int, the raw strings are compared
            // lexicographically as a tie-break.
            int result = v1Parts[i].compareTo(v2Parts[i]);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    /**
     * Copies extras, then data and action only when present, so an existing data or action on
     * toIntent is not cleared by an empty source.
     */
    public static void copyIntentData(Intent fromIntent, Intent toIntent) {
        if (fromIntent == null || toIntent == null) {
            return;
        }
        try {
            toIntent.putExtras(fromIntent);
            Uri data = fromIntent.getData();
            if (data != null) {
                toIntent.setData(data);
            }
            String action = fromIntent.getAction();
            if (!TextUtils.isEmpty(action)) {
                toIntent.setAction(action);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the package lookup throws NameNotFoundException.
     */
    public static synchronized Drawable getAppIcon() {
        Drawable drawable = null;
        try {
            PackageManager manager = null;
            manager = ServiceProvider.getApplication().getApplicationContext()
                    .getPackageManager();

            ApplicationInfo appInfo = manager.getApplicationInfo(ServiceProvider.getApplication()
                    .getPackageName(), 0);
            drawable = manager.getApplicationIcon(appInfo);
        } catch (NameNotFoundException e) {
        }
        return drawable;
    }

    /**
     * Returns String.valueOf of the meta-data entry, so a missing key or missing meta-data bundle
     * gives the string "null", not a null reference. Only a failed package lookup returns null.
     */
    public static String getAppMateData(String key) {
        try {
            String packageNameStr = ServiceProvider.getApplication().getPackageName();
            ApplicationInfo appInfo = ServiceProvider.getApplication().getPackageManager()
                    .getApplicationInfo(packageNameStr, PackageManager.GET_META_DATA);
            Object object = appInfo.metaData != null ? appInfo.metaData.get(key) : null;
            return String.valueOf(object);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Resolves the label resource id through the app's own Resources. Any exception, including a
     * missing label resource, gives "".
     */
    public static String getAppName() {
        try {
            PackageManager packageManager = ServiceProvider.getApplication().getPackageManager();
            if (packageManager != null) {
                PackageInfo packageInfo = packageManager.getPackageInfo(ServiceProvider.getApplication().getPackageName(), 0);
                if (packageInfo != null && packageInfo.applicationInfo != null) {
                    Resources resources = ServiceProvider.getApplication().getResources();
                    return resources.getString(packageInfo.applicationInfo.labelRes);

                }
            }
        } catch (Exception e) {
            Logger.e(e);
        }

        return "";
    }

    /**
     * Finds the running-process entry whose pid matches this process. Returns null when none
     * matches or the lookup throws.
     */
    public static String getCurProcessName(Context context) {
        try {
            int pid = Process.myPid();
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                    .getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Uses the current process name as the package name, which matches the package only in the
     * process named after the package (see isMainProcess).
     */
    public static Intent getLaunchIntentForPackage(Context context) {
        String packageName = getCurProcessName(context);
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    //返回版本号
    public static int getVersionCode() {
        int code = 0;
        try {
            PackageInfo packageInfo = ServiceProvider.getApplication().getPackageManager()
                    .getPackageInfo(ServiceProvider.getApplication().getPackageName(), 0);
            code = packageInfo.versionCode;

        } catch (Exception e) {
            Logger.e(e);
        }
        return code;
    }

    /**
     * Never returns null: a missing versionName or a failed lookup both yield "".
     */
    public static String getVersionName() {
        String version = "";
        try {
            PackageInfo packageInfo = ServiceProvider.getApplication().getPackageManager()
                    .getPackageInfo(ServiceProvider.getApplication().getPackageName(), 0);
            version = packageInfo.versionName;
            if (version == null) {
                version = "";
            }
        } catch (Exception e) {
            Logger.e(e);
        }

        return version;
    }

    /**
     * The keyboard is hidden only when some view in the activity holds focus, because
     * hideSoftInputFromWindow needs that view's window token.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            View focusView = activity.getCurrentFocus();
            if (focusView != null) {
                imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
            }
        }
    }

    /**
     * Activity是有效的
     */
    public static boolean isActive(Activity activity) {
        // Activity.isDestroyed only exists from API 17 (JELLY_BEAN_MR1), so older devices are
        // judged only by null and isFinishing.
        boolean is = true;
        if (activity == null || activity.isFinishing()) {
            is = false;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) {
                is = false;
            }
        }
        return is;
    }

    /**
     * Scans the running processes for the one named after the package. Foreground and visible
     * count as not background; any other importance counts as background. If no process matches or
     * the lookup throws, the result stays false.
     */
    public static boolean isBackground() {
        boolean isBackground = false;
        try {
            ActivityManager activityManager = (ActivityManager) ServiceProvider.getApplication()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                    .getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(ServiceProvider.getApplication().getPackageName())) {
                    if (appProcess.importance
                            != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            && appProcess.importance
                            != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                        isBackground = true;
                    } else {
                        isBackground = false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isBackground;
    }

    /**
     * Reads the FLAG_DEBUGGABLE bit of the application flags; any exception is treated as not
     * debuggable.
     */
    public static boolean isDebugable() {
        try {
            return (ServiceProvider.getApplication().getApplicationInfo().flags
                    & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Shared by every caller of isFastClick, so a click in one place can throttle a click in
     * another within the interval.
     */
    private static long mLastClickTime;
    private static final int MIN_CLICK_INTERVAL = 1000;

    /**
     * A rejected click does not move the timestamp, so the window counts from the last accepted
     * click: accepted at 0 ms, rejected at 600 ms, accepted at 1100 ms.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - mLastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        mLastClickTime = time;
        return false;
    }

    /**
     * Returns true only when some entry in the installed-package list has exactly this package
     * name; a null list gives false.
     */
    public static boolean isInstalledApp(String pckName) {
        List<PackageInfo> packageInfos = PermissionCheckerProxy.getInstalledPackages(
                ServiceProvider.getApplication().getPackageManager(), 0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packageName = packageInfos.get(i).packageName;
                if (packageName.equals(pckName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isMainProcess(Context context) {
        String pkgName = context.getPackageName();
        String processName = getCurProcessName(context);
        if (TextUtils.equals(processName, pkgName)) {
            return true;
        }

        return false;
    }

    public static boolean isPad() {
        // The masked size bits are compared against LARGE, so both large and xlarge screen layouts
        // count as a pad.
        return (ServiceContext.getApplication().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isUiThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Runs the task inline when already on the main thread, so the caller sees it finish before
     * this returns; otherwise it is queued on the main looper.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (isUiThread()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }

    /**
     * Always posts, even from the main thread, so the task never runs inline.
     */
    public static void runOnUiThread(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
