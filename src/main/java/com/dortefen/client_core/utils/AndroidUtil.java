/*
 * Static Android helpers for dialing, process names, device model and brand, keyboard hiding,
 * activity liveness, installed-app and background checks, click throttling, location, storage and
 * thread checks. The methods are independent, except that isMainProcess relies on getProcessName
 * and isFastClick keeps a timestamp shared by every caller in the process. Several of them catch
 * failures and return a fallback such as null, an empty string or false instead of throwing.
 */
package com.dortefen.client_core.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dortefen.client_core.logger.core.Logger;
import com.dortefen.permission.PermissionCheckerProxy;
import com.dortefen.permission.SettingsProxy;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

/**
 * android 相关的帮助类
 */
public class AndroidUtil {

    private static final int MIN_CLICK_INTERVAL = 1000;
    /**
     * Time of the last accepted click, shared across all callers. It starts at zero, so the first
     * call is always accepted.
     */
    private static long mLastClickTime;

    /**
     * 模拟点击电话
     */
    public static void call(String phone, Context context) {
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        // Failures, such as no app handling the intent, are printed and swallowed.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phone));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the running process whose pid equals this process's pid and returns its name. Returns
     * null when no process matches or any exception occurs, with nothing logged.
     */
    public static String getCurProcessName(Context context) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    private static String getLocalIpAddress() {
        try {
            Enumeration en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = (NetworkInterface) en.nextElement();
                Enumeration enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * 返回手机型号
     *
     * @return 型号
     */
    public static String getModel() {
        // Spaces are removed, so a model "AB 12 X" becomes "AB12X"; a null model becomes
        // "unknown".
        String model = Build.MODEL;
        if (model != null) {
            model = model.replace(" ", "");
        } else {
            model = "unknown";
        }
        return model;
    }

    /**
     * Same lookup as getCurProcessName, but exceptions are printed. Returns null when the process
     * list is empty or no pid matches.
     */
    public static String getProcessName(Context context) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (mActivityManager != null) {
                if (mActivityManager.getRunningAppProcesses().size() > 0) {
                    for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                        if (appProcess.pid == pid) {
                            return appProcess.processName;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Looks up the name for any pid. Unlike the one-argument version, it returns an empty string
     * rather than null for a null context, an empty or null list, or no match, and it does not
     * catch exceptions.
     */
    public static String getProcessName(Context context, int pid) {
        if (context == null)
            return "";
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String processName = "";
        if (mActivityManager != null
                && mActivityManager.getRunningAppProcesses() != null
                && mActivityManager.getRunningAppProcesses().size() > 0) {
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    processName = appProcess.processName;
                    break;
                }
            }
        }

        return processName;
    }

    public static String getRom() {
        String rom = Build.BRAND;
        // Covers both null and empty brand strings.
        if (TextUtils.isEmpty(rom)) {
            rom = "unknown";
        }
        return rom;
    }

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //如果当前焦点View处于激活状态
        if (imm != null && imm.isActive()) {
            // The keyboard is hidden via the focused view's window token; with no focused view, or
            // an inactive input method, nothing happens.
            View currentFocus = activity.getCurrentFocus();
            if (currentFocus != null) {
                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(),
                        0);
            }
        }
    }

    /**
     * 判断 Activity 生命周期是否活跃
     *
     * @param activity Activity
     */
    public static boolean isActive(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        // isDestroyed exists only from API 17, so older devices are judged by isFinishing alone.
        if (Build.VERSION.SDK_INT >= 17) {
            return !activity.isDestroyed();
        }
        return true;
    }

    /**
     * 判断某个app是否安装了
     *
     * @param context context
     * @param appName app包名
     * @return 安装了返回true，否则false
     */
    public static boolean isAppAvilible(Context context, String appName) {
        // Scans the installed package list for an exact package-name match; a null list or a null
        // appName gives false.
        List<PackageInfo> packageInfo =
                PermissionCheckerProxy.getInstalledPackages(context.getApplicationContext().getPackageManager(), 0);
        if (packageInfo == null) {
            return false;
        }
        for (int i = 0; i < packageInfo.size(); i++) {
            if (packageInfo.get(i).packageName.equals(appName))
                return true;
        }
        return false;
    }

    /**
     * 判断某个app是否安装了
     *
     * @param context     context
     * @param packageName 包名
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        Intent launchIntent;
        try {
            // Resolves the package's launcher intent, so an installed package without a launchable
            // activity, or a lookup that throws, reports false.
            launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            Logger.i("onClickMapGuide", "" + (launchIntent == null));
        } catch (Exception e) {
            launchIntent = null;
        }
        if (launchIntent != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断当前应用程序处于前台还是后台
     */
    public static boolean isBackground(Application application) {
        try {
            ActivityManager ams = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
            if (ams == null) return false;
            // Only the entry named after the package is checked, and only IMPORTANCE_BACKGROUND
            // counts as background. Any other importance, a missing entry, or an exception gives
            // false.
            List<ActivityManager.RunningAppProcessInfo> procs = ams.getRunningAppProcesses();
            if (procs != null && procs.size() > 0) {
                for (ActivityManager.RunningAppProcessInfo proc : procs) {
                    if (proc.processName.equals(application.getPackageName())) {
                        if (proc.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                            //后台
                            return true;
                        } else {
                            //前台
                            return false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 快速点击过滤
     *
     * @return true 过滤 false 正常
     */
    public static boolean isFastClick() {
        // Rejected clicks do not move the timestamp, so the window runs from the last accepted
        // click. Calls at 10000, 10500 and 11200 ms give false, true, false, since 10500 - 10000 =
        // 500 < 1000 and 11200 - 10000 = 1200.
        long time = System.currentTimeMillis();
        if (time - mLastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        mLastClickTime = time;
        return false;
    }

    public static boolean isLocationEnabled(Context context) {
        // From KitKat on, the location mode setting decides, and an absent setting counts as
        // disabled. On earlier versions, location counts as on when any provider is listed in the
        // allowed-providers string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int locationMode;
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }

            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            String locationProviders = SettingsProxy.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    public static boolean isMainProcess(Context context) {
        String packageName = context.getPackageName();
        String processName = AndroidUtil.getProcessName(context);
        // A process counts as main when its name equals the package name; a null name from a
        // failed lookup makes this false.
        return TextUtils.equals(processName, packageName);
    }

    public static boolean isSdcardReady() {
        // Only the fully mounted state counts; read-only or removed storage gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isUiThread() {
        // A thread without a looper has a null myLooper, so it is reported as not the UI thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            return true;
        }
        return false;
    }
}
