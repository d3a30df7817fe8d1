/*
 * Finds the name of the running process and caches it in a static field. getCurrentProcessName
 * tries three sources in order, each only when the previous one gave null or empty text: the
 * platform call on API 28 and above, the ActivityThread method through reflection, then reading
 * /proc/<pid>/cmdline. isProcess and isMainProcess compare a given name against that result.
 */
package com.dortefen.zp.dataanalysis.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public final class ProcessUtils {

    /**
     * Each lookup step assigns this field, so once it holds non-empty text every later call
     * returns it without another lookup.
     */
    private static String currentProcessName;

    /**
     * 获取当前进程名字
     */
    @Deprecated
    public static String getProcessName() {
        return getCurrentProcessName();
    }

    /**
     * If all three sources fail, the field keeps the last attempt's result, which may be null or
     * empty, and that is what is returned.
     */
    public static String getCurrentProcessName() {
        // already init in other place
        if (!TextUtils.isEmpty(currentProcessName)) return currentProcessName;
        // 0. try get by Application for API>=28
        if (!TextUtils.isEmpty(currentProcessName = getCurrentProcessNameByApplication()))
            return currentProcessName;
        // 1. try get by ActivityThread
        if (!TextUtils.isEmpty(currentProcessName = getCurrentProcessNameByActivityThread()))
            return currentProcessName;
        // 2. try get by cat the /proc/pid 耗时操作
        if (!TextUtils.isEmpty(currentProcessName = getProcessNameByCmdline()))
            return currentProcessName;
        return currentProcessName;
    }

    public static String getCurrentProcessNameByApplication() {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        return null;
    }


    /**
     * Any failure, from a missing class or method to a non-String result, is caught and yields
     * null.
     */
    public static String getCurrentProcessNameByActivityThread() {
        String processName = null;
        Method declaredMethod = null;
        try {
            declaredMethod = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader())
                    .getDeclaredMethod("currentProcessName", new Class[0]);
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(null, new Object[0]);
            if (invoke instanceof String) {
                processName = (String) invoke;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return processName;
    }


    /**
     * Reads one byte per char through ISO-8859-1 and stops at the first NUL byte or at end of
     * stream, so only the first NUL-terminated entry, the process name, is kept. On an exception
     * the field is left as it was and its old value is returned.
     */
    public static String getProcessNameByCmdline() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                new FileInputStream("/proc/" + android.os.Process.myPid() + "/cmdline"), "iso-8859-1"))) {
            int c;
            StringBuilder processName = new StringBuilder();
            while ((c = reader.read()) > 0) {
                processName.append((char) c);
            }
            processName.trimToSize();
            currentProcessName = processName.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentProcessName;
    }


    public static boolean isProcess(String processName) {
        return TextUtils.equals(processName, getCurrentProcessName());
    }

    /**
     * True when the current process name equals the package name, which Android uses as the
     * default name of the main process.
     */
    public static boolean isMainProcess(Context context) {
        return isProcess(context.getPackageName());
    }


}
