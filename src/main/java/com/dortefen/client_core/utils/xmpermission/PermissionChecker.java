/*
 * Reports whether every named permission is currently granted to the app.
 */
package com.dortefen.client_core.utils.xmpermission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public final class PermissionChecker {

    private PermissionChecker() {
    }

    /**
     * 是否已授予全部权限
     */
    public static boolean hasSelfPermissions(Context context, String... permissions) {
        // Stops at the first permission that is not granted; an empty list skips the loop and
        // yields true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
