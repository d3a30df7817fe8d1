/*
 * Instance helpers that query the running application taken from ServiceProvider: debug flag,
 * package name, version, foreground state and running tasks, plus moving the app's task to the
 * front. Several methods catch their own exceptions and return a default such as false, an empty
 * string or 0 instead of throwing. getVersionName is the only static member and works from a
 * Context passed in.
 */
package com.midavik.android.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dortefen.wand.spi.android.ServiceProvider;

import java.util.List;

public class Packet {
    public Packet() {
    }

    public boolean isDebug() {
        boolean ret = false;
        try {
            // The value 2 is the platform's ApplicationInfo.FLAG_DEBUGGABLE bit, so this is true
            // only for debuggable builds; any failure returns false.
            ret = 0 != (ServiceProvider.getApplication().getApplicationInfo().flags & 2);
        } catch (Exception e) {
        }
        return ret;
    }

    public String packageName() {
        return ServiceProvider.getApplication().getPackageName();
    }

    public String versionName() {
        // Returns an empty string if the package lookup fails, just as versionCode below returns
        // 0.
        String strver = "";
        try {
            strver = ServiceProvider.getApplication().getPackageManager().getPackageInfo(ServiceProvider.getApplication().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return strver;
    }

    public int versionCode() {
        int vercode = 0;
        try {
            vercode = ServiceProvider.getApplication().getPackageManager().getPackageInfo(ServiceProvider.getApplication().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return vercode;
    }

    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String versionName = packageInfo.versionName;
        return versionName;
    }

    // 判断某个应用程序是 前台 还是 后台 的方法
    public boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) ServiceProvider.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // 返回true为前台，否则为后台
        String packageName = ServiceProvider.getApplication().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only a process named exactly like the package counts, so another foreground process
            // of the app does not. A null process list counts as background.
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public boolean isApplicationRunning() {
        try {
            ActivityManager actvityManager = (ActivityManager) ServiceProvider.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
            // Up to 100 tasks are scanned. A task counts if its top or base activity belongs to
            // this package, and any exception reports not running.
            List<ActivityManager.RunningTaskInfo> procInfos = actvityManager.getRunningTasks(100);
            String pName = ServiceProvider.getApplication().getPackageName();
            for (ActivityManager.RunningTaskInfo procInfo : procInfos) {
                if (procInfo.topActivity.getPackageName().equals(pName) || procInfo.baseActivity.getPackageName().equals(pName)) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    public void bringToFront() {
        try {
            Context context = ServiceProvider.getApplication();
            ServiceProvider.getApplication();
            ActivityManager am = (ActivityManager) (context.getSystemService(Context.ACTIVITY_SERVICE));
            List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);

            // Only the first task whose top activity comes from this package is moved, and the
            // loop then stops. A task with another app's activity on top is skipped even if this
            // app is underneath.
            for (ActivityManager.RunningTaskInfo rti : list) {
                if (rti.topActivity.getPackageName().equals(ServiceProvider.getApplication().getPackageName())) {
                    am.moveTaskToFront(rti.id, 0);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
