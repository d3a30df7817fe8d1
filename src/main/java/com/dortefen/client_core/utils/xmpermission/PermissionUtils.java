/*
 * Helpers for the request flow: filtering a list down to permissions not yet granted, wrapping
 * names in PermissionState entries, and rejecting an empty request.
 */
package com.dortefen.client_core.utils.xmpermission;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * 未授予的权限
     */
    public static ArrayList<String> getFailPermissions(Context context, List<String> permissions) {
        // Keeps input order and duplicates; a null list throws from the loop.
        ArrayList<String> fails = new ArrayList<>();
        for (String permission : permissions) {
            if (!PermissionChecker.hasSelfPermissions(context, permission)) {
                fails.add(permission);
            }
        }
        return fails;
    }

    public static List<PermissionState> getGrantedPermissions(List<String> permissions) {
        return getGrantedPermissions(permissions, true);
    }

    /**
     * Marks every name with the same flag without checking the system; the one-argument form marks
     * all of them as granted.
     */
    public static List<PermissionState> getGrantedPermissions(List<String> permissions, boolean granted) {
        List<PermissionState> states = new ArrayList<>();
        for (String permission : permissions) {
            states.add(new PermissionState(permission, granted));
        }
        return states;
    }

    /**
     * 申请的权限不能为空
     */
    public static void checkPermissions(Context context, List<String> permissions) {
        if (permissions == null || permissions.isEmpty()) {
            throw new IllegalArgumentException("The requested permission cannot be empty");
        }
    }
}
