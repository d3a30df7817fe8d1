/*
 * Finds the current process name and tests whether this is the app's main process, whose name
 * equals the package name.
 */
package com.dortefen.hrg.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

/**
 * 进程信息
 */
public class ProcessUtils {

    public static String getProcessName() {
        // Application.getProcessName() exists from API level 28.
        return Application.getProcessName();
    }

    public static boolean isMainProcess(Context context) {
        String name = getProcessName();
        // If no name is found, it is taken from the running process list entry whose pid matches
        // this process.
        if (TextUtils.isEmpty(name)) {
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null && am.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == pid) {
                        name = info.processName;
                    }
                }
            }
        }
        // TextUtils.equals treats a null name as unequal to the non-null package name, so an
        // unknown process is not the main one.
        return TextUtils.equals(name, context.getPackageName());
    }
}
