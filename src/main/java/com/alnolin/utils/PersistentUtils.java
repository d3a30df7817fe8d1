package com.alnolin.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.HashMap;

/**
 * 持久化方法的调用提供类
 */
public class PersistentUtils {

    private static int sdkVersion;
    private static final HashMap<String, SharedPreferences> preferencesCache;

    static {
        // If the SDK version cannot be read, 0 is stored.
        try {
            sdkVersion = Build.VERSION.SDK_INT;
        } catch (Exception e) {
            sdkVersion = 0;
        }
        preferencesCache = new HashMap<String, SharedPreferences>();
    }

    /**
     * Reads the persistent mark whether action logs are single-ed or not.
     * 
     * @param context
     *            - context of application
     * @return true if its action logs is single , or not.
     */
    public static boolean isActionLogSingled(Context context) {
        return SharePersistentUtils.getBoolean(context, "actionlog_singled");
    }

    /**
     * set mark at action logs is single-ed or not.
     * 
     * @param context
     *            - context of application
     * @param isSingled
     *            - boolean mark at action logs is single or not.
     */
    public static void setActionLogSingled(Context context, boolean isSingled) {
        SharePersistentUtils.setBoolean(context, "actionlog_singled", isSingled);

    }

    /**
     * Reads whether action logs are waiting to be sent.
     */
    public static boolean getPendingFlag(Context context) {
        return SharePersistentUtils.getBoolean(context, "actionlog_pending");
    }

    /**
     * Marks whether action logs are waiting to be sent.
     */
    public static void setPendingFlag(Context context, boolean isPending) {
        SharePersistentUtils.setBoolean(context, "actionlog_pending", isPending);
    }
}
