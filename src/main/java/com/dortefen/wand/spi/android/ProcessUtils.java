/*
 * Determines the name of the current Android process and caches it in a static field.
 * getCurrentProcessName tries three sources in order and stops at the first non-empty result: the
 * Application API on Android P and later, reflection on ActivityThread's currentProcessName, and
 * finally reading /proc/<pid>/cmdline. isProcess compares a given name with that cached value.
 * isMainProcess passes the package name, which Android uses as the main process name unless the
 * manifest says otherwise.
 */
package com.dortefen.wand.spi.android;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

class ProcessUtils {

    /**
     * This cache is shared by every method here. getProcessNameByCmdline writes it directly, so
     * calling that method on its own also fills the cache.
     */
    private static String currentProcessName;

    public static String getCurrentProcessName() {

        if (!TextUtils.isEmpty(currentProcessName)) {
            return currentProcessName;
        }

        currentProcessName = getCurrentProcessNameByApplication();
        if (!TextUtils.isEmpty(currentProcessName)) {
            return currentProcessName;
        }

        currentProcessName = getCurrentProcessNameByActivityThread();
        if (!TextUtils.isEmpty(currentProcessName)) {
            return currentProcessName;
        }

        // Whatever cmdline yields is returned, including the earlier null or empty value if
        // reading fails. An empty cache makes the next call try every source again.
        currentProcessName = getProcessNameByCmdline();

        return currentProcessName;
    }

    public static String getCurrentProcessNameByApplication() {
        // 通过Application新的API获取进程名，无需反射，无需IPC，效率最高。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        return null;
    }

    public static String getCurrentProcessNameByActivityThread() {

        String processName = null;

        // 通过反射ActivityThread获取进程名，避免了ipc
        try {
            // Passing false for initialize loads the class without running its static
            // initializers; any failure, including a missing method, is caught below and leaves
            // processName null.
            Class<?> activityThread = Class.forName("android.app.ActivityThread", false,
                    Application.class.getClassLoader());
            Method getPRocessName = activityThread.getDeclaredMethod("currentProcessName");
            getPRocessName.setAccessible(true);
            Object result = getPRocessName.invoke(null);
            if (result instanceof String) {
                processName = (String) result;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return processName;
    }

    public static String getProcessNameByCmdline() {

        BufferedReader reader = null;

        try {
            // ISO-8859-1 maps each byte to exactly one char, so reading byte by byte never fails
            // on malformed sequences.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/"
                    + android.os.Process.myPid() + "/cmdline"), "iso-8859-1"));

            int c;
            StringBuilder processName = new StringBuilder();

            // Arguments in cmdline are separated by NUL bytes. Stopping at the first 0, or at -1
            // at end of stream, keeps only the process name, such as com.example:push.
            while ((c = reader.read()) > 0) {
                processName.append((char) c);
            }

            processName.trimToSize();

            currentProcessName = processName.toString();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Utils.close(reader);
        }

        return currentProcessName;
    }

    public static boolean isProcess(String name) {
        return TextUtils.equals(name, getCurrentProcessName());
    }

    public static boolean isMainProcess(Context context) {
        return isProcess(context.getPackageName());
    }
}
