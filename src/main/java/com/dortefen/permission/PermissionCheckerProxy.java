/*
 * Replaces permission checks and PackageManager and ActivityManager queries. The
 * installed-packages and installed-applications queries always return new empty lists. The intent,
 * provider and instrumentation queries reach the platform only when SDK_INT is above 23.
 * getRunningAppProcesses still forwards the call but first logs the caller's stack, and the
 * process name comes from ProcessUtils rather than the context.
 */
package com.dortefen.permission;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.InstrumentationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.dortefen.hrg.utils.ProcessUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionCheckerProxy {

    public static String TAG = "ASM:HOOK:PermissionChecker";


    /**
     * pid, uid and packageName are ignored; the result is PERMISSION_GRANTED or PERMISSION_DENIED
     * for this app only.
     */
    public static int checkPermission(Context context, String permission, int pid, int uid, String packageName) {
        Log.d(TAG, "checkPermission5: ");
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static int checkSelfPermission(Context context, String permission) {
        Log.d(TAG, "checkSelfPermission2: ");
        return ContextCompat.checkSelfPermission(context, permission);
    }


    /**
     * 安装的软件列表，始终返回空列表
     */
    public static List<PackageInfo> getInstalledPackages(PackageManager packageManager, int flags) {
        Log.d(TAG, "getInstalledPackages: ");
        // A new mutable list on each call, so a caller that changes it affects no one else.
        return new ArrayList<>();
    }

    /**
     * 所有安装的应用程序的相关信息，始终返回空列表
     */
    public static List<ApplicationInfo> getInstalledApplications(PackageManager packageManager, int flags) {
        Log.d(TAG, "getInstalledApplications: ");
        return new ArrayList<>();
    }

    /**
     * 查询能处理给定intent的activity，SDK_INT不大于23时返回空列表
     */
    public static List<ResolveInfo> queryIntentActivities(PackageManager packageManager, Intent intent, int flags) {
        Log.i(TAG, "queryIntentActivities: " + flags);
        // SDK 23 and below get an empty list; 24 and up get the real query. The same split applies
        // to the four queries below.
        if (Build.VERSION.SDK_INT > 23) {
            return packageManager.queryIntentActivities(intent, flags);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * 获取与给定Intent匹配的服务，SDK_INT不大于23时返回空列表
     */
    public static List<ResolveInfo> queryIntentServices(PackageManager packageManager, Intent intent, int flags) {
        Log.i(TAG, "queryIntentServices: " + flags);
        if (Build.VERSION.SDK_INT > 23) {
            return packageManager.queryIntentServices(intent, flags);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * 获取能处理给定intent广播的所有receiver，SDK_INT不大于23时返回空列表
     */
    public static List<ResolveInfo> queryBroadcastReceivers(PackageManager packageManager, Intent intent, int flags) {
        Log.i(TAG, "queryBroadcastReceivers: " + flags);
        if (Build.VERSION.SDK_INT > 23) {
            return packageManager.queryBroadcastReceivers(intent, flags);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * 查询content provider，SDK_INT不大于23时返回空列表
     */
    public static List<ProviderInfo> queryContentProviders(PackageManager packageManager, String procName, int uid, int flags) {
        Log.i(TAG, "queryContentProviders: " + flags);
        if (Build.VERSION.SDK_INT > 23) {
            return packageManager.queryContentProviders(procName, uid, flags);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * 通过给定的包名返回该包相关的instrumentation的list
     *
     * @param targetPackage 给定的包名
     */
    public static List<InstrumentationInfo> queryInstrumentation(PackageManager packageManager, String targetPackage, int flags) {
        Log.i(TAG, "queryInstrumentation: " + flags);
        if (Build.VERSION.SDK_INT > 23) {
            return packageManager.queryInstrumentation(targetPackage, flags);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * 获取正在运行的程序
     */
    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(ActivityManager mActivityManager) {
        // Logs an error-level stack so every caller can be found, then returns the real list.
        ASMHook.eStack(TAG, "getRunningAppProcesses");

        return mActivityManager.getRunningAppProcesses();
    }

    public static String getProcessNameInternal(Context context) {
        // The context argument is unused.
        return ProcessUtils.getProcessName();
    }
}
