/*
 * Keeps one static handler, set by getInstance; applyPermission forwards to it and does nothing
 * when none is set.
 */
package com.dortefen.xxzl.common.utils;

import android.content.Context;

import com.dortefen.xxzl.common.kolkie.PermissionApplyListener;
import com.dortefen.xxzl.common.kolkie.PermissionApplyResultCallback;

/**
 * Holds the host app's permission handler; while one is set, permission requests go through it.
 */
public class BusinessPermissionApply {
    private static BusinessPermissionApply instance;
    private final PermissionApplyListener listener;

    private BusinessPermissionApply(PermissionApplyListener listener) {
        this.listener = listener;
    }

    public static synchronized BusinessPermissionApply getInstance(PermissionApplyListener listener) {
        // Each call replaces the held instance, so the last listener given wins, and a null
        // listener turns forwarding off.
        instance = new BusinessPermissionApply(listener);
        return instance;
    }

    /**
     * False before any getInstance call, or after one made with null.
     */
    public static boolean permissionApplyEnabled() {
        return instance != null && instance.listener != null;
    }

    public static void applyPermission(Context context, String[] permissions, PermissionApplyResultCallback callback) {
        // With no listener set, the callback is never invoked.
        if (permissionApplyEnabled()) {
            instance.listener.applyPermission(context, permissions, callback);
        }
    }
}
