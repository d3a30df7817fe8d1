/*
 * Static helpers shared across the process. initialize captures the application context and screen
 * metrics into static fields, and the other methods read that context for dp conversion,
 * preference storage and foreground checks. initialize must run first: setParam and getParam do
 * nothing or return the default while the context is still null, but the other context-based
 * methods dereference it directly. Two pure helpers format clock-style durations and add size
 * parameters to a URL.
 */
package com.dortefen.android.wrtckit.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Formatter;
import java.util.List;

public class WRTCEnvi {

    private static final String FILE_NAME = "wrtc_share_data";

    /**
     * Filled once by initialize and never refreshed, so these keep the values from that moment,
     * for example across a later rotation.
     */
    public static float density;
    public static int screenWidth;
    public static int screenHeight;

    public static int statusBarHeight;
    public static int navigationBarHeight;

    public static Context appContext;

    public static void initialize(Context context) {
        // The application context is kept rather than the one passed in, so a passed Activity is
        // not retained.
        appContext = context.getApplicationContext();
        DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
        WRTCEnvi.screenWidth = dm.widthPixels;
        WRTCEnvi.screenHeight = dm.heightPixels;
        WRTCEnvi.density = dm.density;

        // Both heights are read after appContext is set, because these helpers resolve their
        // resources through it.
        statusBarHeight = getStatusBarHeight();
        navigationBarHeight = getNavigationBarHeight();
    }

    private static int getStatusBarHeight() {
        Resources resources = appContext.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    private static int getNavigationBarHeight() {
        // Without a navigation bar the height is reported as 0, even if the platform defines the
        // dimension.
        if (hasNavigationBar()) {
            Resources resources = appContext.getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    private static boolean hasNavigationBar() {
        Resources resources = appContext.getResources();

        boolean has;

        // getIdentifier returns 0 when the resource is missing, which leaves the default of false.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            has = resources.getBoolean(id);
        } else {
            has = false;
        }

        // The emulator property overrides the resource value when set
        try {
            Class c = Class.forName("android.os.SystemProperties");
            String keyLayout = "qemu.hw.mainkeys";
            // SystemProperties is not public API, so it is reached by reflection. Any failure is
            // printed and the resource-based answer is kept; a value other than "1" or "0" also
            // keeps it.
            String key = (String) c.getMethod("get", String.class).invoke(c, keyLayout);
            if ("1".equals(key)) {
                has = false;
            } else if ("0".equals(key)) {
                has = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return has;
    }

    public static int dipToPixel(float dip) {
        Resources resources = appContext.getResources();
        // Adding 0.5 before truncation rounds to the nearest pixel for positive input: 10dip at
        // density 2.75 gives 27.5 + 0.5 = 28.
        float scale = resources.getDisplayMetrics().density;
        return (int) ((dip * scale) + 0.5F);
    }

    /**
     * 3725 seconds splits into 1 h, 2 min, 5 s and gives "01:02:05", while 125 gives "02:05".
     * Hours are not wrapped, so 90000 gives "25:00:00".
     */
    public static String secondsToClockTime(int durationInSeconds) {
        int seconds = durationInSeconds % 60;
        int minutes = (durationInSeconds / 60) % 60;
        int hours = durationInSeconds / 3600;
        Formatter formatter = null;
        try {
            formatter = new Formatter();
            if (hours > 0) {
                return formatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString();
            } else {
                return formatter.format("%02d:%02d", minutes, seconds).toString();
            }
        } finally {
            if (formatter != null) {
                try {
                    formatter.close();
                } catch (Exception e) {
                }
            }
        }
    }

    public static String makeUpUrl(String path, int height, int width) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // A '?' after the last '/' means the path already has a query, so parameters are joined
        // with '&': "img/a.jpg?x=1" becomes "img/a.jpg?x=1&h=100&w=200", while "img/a.jpg" gets
        // "?h=100&w=200". A path with neither character gets '?', because both indexes are -1.
        if (path.lastIndexOf('/') < path.lastIndexOf('?')) {
            return path + "&h=" + height + "&w=" + width;
        } else {
            return path + "?h=" + height + "&w=" + width;
        }
    }

    public static void setParam(String key, Object object) {
        if (object != null && appContext != null) {
            SharedPreferences sp = appContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // The type is chosen from the runtime class name, and anything not listed is cast to
            // String, so values must be one of these boxed types or a String. apply() writes to
            // disk in the background.
            switch (object.getClass().getSimpleName()) {
                case "Integer":
                    editor.putInt(key, (Integer) object);
                    break;
                case "Boolean":
                    editor.putBoolean(key, (Boolean) object);
                    break;
                case "Float":
                    editor.putFloat(key, (Float) object);
                    break;
                case "Long":
                    editor.putLong(key, (Long) object);
                    break;
                default:
                    editor.putString(key, (String) object);
                    break;
            }
            editor.apply();
        }
    }

    public static Object getParam(String key, Object defValue) {
        if (appContext == null) {
            return defValue;
        }
        SharedPreferences sp = appContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // defValue must be non-null because its class picks the getter; an unsupported type
        // returns defValue without reading storage.
        switch (defValue.getClass().getSimpleName()) {
            case "String":
                return sp.getString(key, (String) defValue);
            case "Integer":
                return sp.getInt(key, (Integer) defValue);
            case "Boolean":
                return sp.getBoolean(key, (Boolean) defValue);
            case "Float":
                return sp.getFloat(key, (Float) defValue);
            case "Long":
                return sp.getLong(key, (Long) defValue);
            default:
                return defValue;
        }
    }

    public static boolean appIsForeground() {
        ActivityManager m = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = m != null ? m.getRunningAppProcesses() : null;
        if (list == null) {
            return false;
        }
        String name = appContext.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : list) {
            // Matches the exact package name, so a process whose name adds a suffix such as
            // ":remote" never counts.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && process.processName.equals(name)) {
                return true;
            }
        }
        return false;
    }
}
